// Stand-in for the PreviewView lambda that re-posts a surface request to the main thread, under the name the code uses.
package tasks;

import app.media.DelegatingCallback;
import androidx.camera.core.SurfaceRequest;

public final class DeferredCall implements Runnable {
    private final DelegatingCallback callback;
    private final int kind;
    private final SurfaceRequest request;

    public DeferredCall(DelegatingCallback callback, int kind, SurfaceRequest request) {
        this.callback = callback;
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        callback.onSurfaceRequested(request);
    }
}
