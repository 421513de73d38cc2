// Stand-in for Kotlin's string-concatenation outline and mapOf(pair) under the shrunk names the code uses.
package E;

import java.util.Collections;
import java.util.Map;

public final class o_2 {
    public static String g(String prefix, long value) {
        return prefix + value;
    }

    public static Map l(String key, Object value) {
        return Collections.singletonMap(key, value);
    }
}
