// Stand-in for Fresco's Preconditions under the shrunk name the code uses: d is checkNotNull (message first).
package L1;

public final class j_2 {
    public static Object d(Object message, Object reference) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
