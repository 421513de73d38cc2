// Stand-in for CameraX's timeout resolver (Futures.makeTimeoutFuture): the completer takes the input future's result,
// or fails with a TimeoutException once millis have passed. kind is the merged lambda's case (0).
package async;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import futures.CompleterFuture;
import futures.FutureCallback;
import futures.FutureResult;

public final class TimeoutResolver implements FutureCallback {
    public final CompleterFuture input;
    public final ScheduledExecutorService scheduler;
    public final long millis;
    public final int kind;

    public TimeoutResolver(CompleterFuture input, ScheduledExecutorService scheduler, long millis, int kind) {
        this.input = input;
        this.scheduler = scheduler;
        this.millis = millis;
        this.kind = kind;
    }

    @Override
    public Object onFutureComplete(FutureResult completer) {
        input.addListener(() -> {
            try {
                completer.complete(input.get());
            } catch (ExecutionException e) {
                completer.completeExceptionally(e.getCause());
            } catch (Exception e) {
                completer.completeExceptionally(e);
            }
        }, Runnable::run);
        // CameraX schedules this timeout only while the input is not done, and cancels it once the
        // input completes; here it is always scheduled and never cancelled.
        scheduler.schedule(() -> completer.completeExceptionally(new TimeoutException("Future[" + input + "] is not done within " + millis + " ms.")), millis, TimeUnit.MILLISECONDS);
        return "TimeoutFuture[" + input + "]";
    }
}
