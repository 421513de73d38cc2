// Stand-in for CameraX's SurfaceRequest under the names the code uses.
package surface;

import app.camera.ConsumerAdapter;
import app.camera.SurfaceRequestInfo;
import java.util.concurrent.Executor;

public class PendingSurface {
    public SurfaceRequestInfo camera;
    public Executor stateExecutor;
    public ConsumerAdapter stateListener;

    public void setStateListener(Executor executor, ConsumerAdapter listener) {
        stateExecutor = executor;
        stateListener = listener;
    }
}
