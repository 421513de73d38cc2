// Stand-in for AndroidX's CallbackToFutureAdapter: getFuture hands a new completer to the resolver and returns the
// future that completer settles (failed with the resolver's exception if it throws).
package callbacks;

import futures.CompleterFuture;
import futures.FutureCallback;
import futures.FutureResult;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureAdapter {
    public static ListenableFuture getFuture(FutureCallback resolver) {
        FutureResult completer = new FutureResult();
        try {
            resolver.onFutureComplete(completer);
        } catch (Exception e) {
            completer.completeExceptionally(e);
        }
        return new CompleterFuture(completer);
    }
}
