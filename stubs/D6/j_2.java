// Stand-in for Kotlin's Array.toSet() under the shrunk name the code uses.
package D6;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class j_2 {
    public static Set R(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }
}
