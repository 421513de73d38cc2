// Stand-in for CameraX's SurfaceRequest under the names the code uses.
package surface;

import app.camera.ConsumerAdapter;
import androidx.camera.core.impl.CameraInternal;
import java.util.concurrent.Executor;

public class PendingSurface {
    public CameraInternal camera;
    public Executor stateExecutor;
    public ConsumerAdapter stateListener;

    public void setStateListener(Executor executor, ConsumerAdapter listener) {
        stateExecutor = executor;
        stateListener = listener;
    }
}
