// Stand-in for kotlinx.coroutines' TimeoutCancellationException under the shrunk name the code uses: X is the
// coroutine that timed out.
package c7;

import java.util.concurrent.CancellationException;

public class l0_2 extends CancellationException {
    public final Object X;

    public l0_2(String message, Object coroutine) {
        super(message);
        this.X = coroutine;
    }
}
