// Stand-in for Kotlin's collectionSizeOrDefault(10) under the shrunk name the code uses.
package D6;

import java.util.Collection;

public final class n_2 {
    public static int i0(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
