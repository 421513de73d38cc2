// Stand-in for Kotlin's Sequence under the name the code uses; hands on to the stdlib type.
package iteration;

import kotlin.sequences.Sequence;

public interface ValueIterable extends Sequence {
}
