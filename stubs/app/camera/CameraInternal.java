// Stand-in for CameraX's CameraInternal (its camera info and control) as the adapter camera info uses it.
package app.camera;

import androidx.lifecycle.LiveData;

import imaging.CameraState;
import metering.FocusPoint;

public interface CameraInternal {
    LiveData getZoomState();

    CameraState getCameraState();

    LiveData getTorchStateLiveData();

    boolean isTorchOn();

    boolean isTorchSupported();

    boolean isFlashSupported();

    boolean applyFocusPoint(FocusPoint focusPoint);
}
