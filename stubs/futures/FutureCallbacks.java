// Stand-in for CameraX's Futures helpers under the names the code uses, on the JDK's CompletableFuture.
package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import listenable.SettableFuture;

public final class FutureCallbacks {
    // A copy: cancelling it leaves the source future alone.
    public static <V> CompletableFuture<V> wrap(CompletableFuture<V> future) {
        return future.copy();
    }

    public static <V> void addCallback(CompletableFuture<V> future, ResultCallback callback, Executor executor) {
        future.whenCompleteAsync((value, error) -> {
            if (error == null) {
                callback.accept(value);
            } else {
                callback.onError(error instanceof CompletionException && error.getCause() != null ? error.getCause() : error);
            }
        }, executor);
    }

    // Like wrap, but the copy can take listeners.
    public static <V> SettableFuture<V> nonCancellationPropagating(CompletableFuture<V> future) {
        SettableFuture<V> output = new SettableFuture<>();
        future.whenComplete((value, error) -> complete(output, value, error));
        return output;
    }

    // Runs function on the input's value (on executor) and completes with the future it returns.
    public static SettableFuture transformAsync(CompletableFuture<?> future, AsyncFunction function, Executor executor) {
        // Cancelling this output leaves the input and the function's future running, unlike
        // CameraX's transformAsync, which cancels them too.
        SettableFuture output = new SettableFuture();
        future.whenCompleteAsync((value, error) -> {
            try {
                if (error != null) {
                    complete(output, null, error);
                    return;
                }
                ListenableFuture next = function.apply(value);
                next.addListener(() -> {
                    try {
                        output.complete(next.get());
                    } catch (ExecutionException e) {
                        output.completeExceptionally(e.getCause());
                    } catch (Throwable e) {
                        output.completeExceptionally(e);
                    }
                }, Runnable::run);
            } catch (Throwable e) {
                output.completeExceptionally(e);
            }
        }, executor);
        return output;
    }

    private static <V> void complete(CompletableFuture<V> output, V value, Throwable error) {
        if (error == null) {
            output.complete(value);
        } else {
            output.completeExceptionally(error instanceof CompletionException && error.getCause() != null ? error.getCause() : error);
        }
    }
}
