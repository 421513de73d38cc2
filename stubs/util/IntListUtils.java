// Stand-in for Kotlin's SetBuilder.build (the end of buildSet) under the name the code uses: the read-only set.
package util;

import builders.IntList;
import java.util.Collections;
import java.util.Set;

public final class IntListUtils {
    public static Set<Integer> build(IntList builder) {
        return Collections.unmodifiableSet(builder);
    }
}
