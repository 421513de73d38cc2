// Stand-in for Kotlin's listOf(vararg) under the shrunk name the code uses.
package D6;

import java.util.Arrays;
import java.util.List;

public final class m_2 {
    public static List e0(Object[] items) {
        return items.length > 0 ? Arrays.asList(items) : t_2.X;
    }
}
