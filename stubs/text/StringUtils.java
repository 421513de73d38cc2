// Stand-in for Kotlin's String.removePrefix and CharSequence.lastIndexOf under the names the code uses; the last
// argument of lastIndexOf is Kotlin's default-argument mask (2: start at the end).
package text;

public final class StringUtils {
    public static String removePrefix(String text, String prefix) {
        return text.startsWith(prefix) ? text.substring(prefix.length()) : text;
    }

    public static int lastIndexOf(String text, char c, int startIndex, int mask) {
        return (mask & 2) != 0 ? text.lastIndexOf(c) : text.lastIndexOf(c, startIndex);
    }
}
