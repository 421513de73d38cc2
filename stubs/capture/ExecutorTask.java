// Stand-in for CameraX's merged capture runnables under the name the code uses: kind 5 removes a 3A result listener
// from its control, any other kind (6) settles an availability fetch with the current value.
package capture;

import availability.LazyTaskWrapper;
import futures.FutureResult;

public final class ExecutorTask implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public ExecutorTask(Object target, int kind, Object argument) {
        this.target = target;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 5) {
            ((CaptureControl) target).removeResultListener((ThreeAFuture) argument);
        } else {
            ((FutureResult) argument).complete(((LazyTaskWrapper) target).value);
        }
    }
}
