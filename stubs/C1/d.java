// Stand-in for Kotlin's NoWhenBranchMatchedException under the shrunk name the code uses; the (Throwable) form
// wraps a stored failure.
package C1;

public final class d extends RuntimeException {
    public d(int unused) {
    }

    public d(Throwable cause) {
        super(cause);
    }
}
