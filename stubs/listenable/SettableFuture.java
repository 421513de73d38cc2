// Stand-in for Guava's SettableFuture, on the JDK's CompletableFuture: listeners run on their executor once done. It
// stays out of Guava's package, so that it does not hide Guava's own class, which Robolectric uses in the tests.
package listenable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public class SettableFuture<V> extends CompletableFuture<V> implements ListenableFuture<V> {
    @Override
    public void addListener(Runnable listener, Executor executor) {
        whenComplete((value, error) -> executor.execute(listener));
    }
}
