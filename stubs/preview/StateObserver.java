// Stand-in for CameraX's PreviewStreamStateObserver under the name the code uses.
package preview;

import androidx.lifecycle.z_2;
import androidx.camera.core.impl.CameraInternal;

public class StateObserver {
    public final CameraInternal.Info cameraInfo;
    public final z_2 streamState;
    public final ViewEvent implementation;

    public StateObserver(CameraInternal.Info cameraInfo, z_2 streamState, ViewEvent implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
