// Stand-in for androidx.core's Preconditions as CameraX calls it: checkState takes its message first.
package androidx.core.util;

public final class Preconditions {
    public static void checkState(String message, boolean expression) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }
}
