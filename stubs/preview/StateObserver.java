// Stand-in for CameraX's PreviewStreamStateObserver under the name the code uses.
package preview;

import androidx.lifecycle.MutableLiveData;
import app.camera.SurfaceRequestInfo;

public class StateObserver {
    public final SurfaceRequestInfo.Info cameraInfo;
    public final MutableLiveData streamState;
    public final ViewEvent implementation;

    public StateObserver(SurfaceRequestInfo.Info cameraInfo, MutableLiveData streamState, ViewEvent implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
