// Stand-in for CameraX's CameraXExecutors: the main-thread and io executors.
package androidx.camera.core.impl.utils.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class CameraXExecutors {
    private static Executor mainThread;
    private static Executor io;

    public static synchronized Executor mainThreadExecutor() {
        if (mainThread == null) {
            // A plain executor posting to the main looper, where CameraX returns a scheduled
            // executor service.
            mainThread = new Handler(Looper.getMainLooper())::post;
        }
        return mainThread;
    }

    public static synchronized Executor ioExecutor() {
        if (io == null) {
            io = Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "CameraX-background");
                thread.setDaemon(true);
                return thread;
            });
        }
        return io;
    }
}
