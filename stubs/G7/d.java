// Stand-in for Kotlin's listOf(element) under the shrunk name the code uses.
package G7;

import java.util.Collections;
import java.util.List;

public final class d {
    public static List D(Object element) {
        return Collections.singletonList(element);
    }
}
