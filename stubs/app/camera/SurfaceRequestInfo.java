// Stand-in for CameraX's CameraInternal (a camera device) under the name the code uses.
package app.camera;

import android.graphics.Rect;
import java.util.concurrent.Executor;
import preview.StateObserver;

public interface SurfaceRequestInfo {
    Info info();

    StateSource stateObservable();

    // CameraX's CameraInfoInternal, as far as the code reads it.
    interface Info {
        Rect sensorRect();
    }

    // CameraX's Observable of the camera state.
    interface StateSource {
        void addObserver(Executor executor, StateObserver observer);
    }
}
