// Stand-in for Kotlin's NoWhenBranchMatchedException under the name the code uses; hands on to the stdlib.
package errors;

import kotlin.NoWhenBranchMatchedException;

public class UnknownTypeException extends NoWhenBranchMatchedException {
    public UnknownTypeException(int unused) {
    }
}
