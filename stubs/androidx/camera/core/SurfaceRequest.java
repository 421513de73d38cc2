// Stand-in for CameraX's SurfaceRequest under the shrunk names the code uses: b is the requested resolution, and
// b(surface, executor, listener) is provideSurface (the listener gets the result once the surface is done with).
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;
import androidx.camera.core.impl.CameraInternal;
import app.camera.ConsumerAdapter;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

public class SurfaceRequest {
    public final Size b;
    // The surface future (SurfaceRequest's mSurfaceFuture).
    public final listenable.SettableFuture h = new listenable.SettableFuture();
    public Surface surface;
    public Executor resultExecutor;
    public Consumer<Object> resultListener;
    public CameraInternal camera;
    public Executor stateExecutor;
    public ConsumerAdapter stateListener;

    public SurfaceRequest(Size resolution) {
        this.b = resolution;
    }

    public void b(Surface surface, Executor executor, Consumer<Object> listener) {
        this.surface = surface;
        this.resultExecutor = executor;
        this.resultListener = listener;
    }

    public void setStateListener(Executor executor, ConsumerAdapter listener) {
        stateExecutor = executor;
        stateListener = listener;
    }
}
