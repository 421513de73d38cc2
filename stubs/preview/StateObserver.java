// Stand-in for CameraX's PreviewStreamStateObserver under the name the code uses.
package preview;

import androidx.lifecycle.MutableLiveData;
import androidx.camera.core.impl.CameraInternal;

/**
 * Unlike CameraX's observer, this never updates the stream state.
 */
public class StateObserver {
    public final CameraInternal.Info cameraInfo;
    public final MutableLiveData streamState;
    public final ViewEvent implementation;

    public StateObserver(CameraInternal.Info cameraInfo, MutableLiveData streamState, ViewEvent implementation) {
        this.cameraInfo = cameraInfo;
        this.streamState = streamState;
        this.implementation = implementation;
    }
}
