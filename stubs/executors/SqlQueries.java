// Stand-in for CameraX's CameraXExecutors (not a database helper): the main-thread and background executors.
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class SqlQueries {
    private static Executor mainThread;
    private static Executor background;

    public static synchronized Executor mainThreadExecutor() {
        if (mainThread == null) {
            mainThread = new Handler(Looper.getMainLooper())::post;
        }
        return mainThread;
    }

    public static synchronized Executor backgroundExecutor() {
        if (background == null) {
            background = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "CameraX-background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return background;
    }
}
