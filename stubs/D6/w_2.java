// Stand-in for Kotlin's closeFinally and mapOf (kotlin.io / kotlin.collections) under the shrunk names the code uses.
package D6;

import C6.d;
import java.io.Closeable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class w_2 {
    public static void d(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable t) {
            if (cause == null) {
                w_2.<RuntimeException>rethrow(t);
            }
            cause.addSuppressed(t);
        }
    }

    public static Map u(d[] pairs) {
        Map map = new LinkedHashMap(pairs.length * 2);
        for (d pair : pairs) {
            map.put(pair.X, pair.Y);
        }
        return map;
    }

    public static Map v(d[] pairs) {
        return u(pairs);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
