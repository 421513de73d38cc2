// Stand-in for Kotlin's SetBuilder (the receiver of buildSet) under the name the code uses.
package builders;

import java.util.LinkedHashSet;

public class IntList extends LinkedHashSet<Integer> {
}
