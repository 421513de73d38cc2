// Stand-in for OkHttp's Util.EMPTY_BYTE_ARRAY.
package util;

public final class HttpUtil {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
