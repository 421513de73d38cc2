// Stand-in for Kotlin's IntProgression (first, last, step) under the name the code uses; hands on to the stdlib.
package ranges;

import kotlin.ranges.IntProgression;

public class IntStepRange extends IntProgression {
    public IntStepRange(int first, int last, int step) {
        super(first, last, step);
    }
}
