// Stand-in for androidx's DefaultTaskExecutor under the name the code uses: the main-looper handler, made once.
package scheduling;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    public final Object lock = new Object();
    public volatile Handler mainHandler;

    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
