// Stand-in for OkHttp's Util: the empty byte array, hex digits and quiet closing.
package okhttp3.internal;

import java.io.Closeable;

public final class Util {
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    public static int parseHexDigit(char c) {
        return Character.digit(c, 16);
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
    }
}
