// Stand-in for Kotlin's Array.filterNotNull() under the name the code uses.
package collections;

import java.util.List;
import kotlin.collections.ArraysKt;

public final class ArrayOpsKt {
    public static <T> List<T> filterNotNull(T[] items) {
        return ArraysKt.filterNotNull(items);
    }
}
