// Stand-in for OkHttp's Util under the shrunk names the code uses: r parses a hex digit, d is closeQuietly.
package y7;

import java.io.Closeable;

public final class b_2 {
    public static int r(char c) {
        return Character.digit(c, 16);
    }

    public static void d(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
