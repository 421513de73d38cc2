// Stand-in for the state and header checks of CameraX's Preconditions and OkHttp's Headers (message first).
package checks;

public final class CursorUtils {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    // A header name is one or more visible ASCII characters.
    public static void checkHeaderName(String name) {
        if (name.isEmpty() || !name.chars().allMatch(c -> c >= '!' && c <= '~')) {
            throw new IllegalArgumentException("invalid header name: " + name);
        }
    }

    // A header value holds tabs and printable ASCII characters only.
    public static void checkHeaderValue(String value, String name) {
        if (!value.chars().allMatch(c -> c == '\t' || c >= ' ' && c <= '~')) {
            throw new IllegalArgumentException("invalid value for header " + name);
        }
    }
}
