// Stand-in for CameraX's CameraInternal (its camera info and control) as the adapter camera info uses it.
package app.camera;

import androidx.lifecycle.x_2;

import imaging.CameraState;
import metering.FocusPoint;

public interface CameraInternal {
    x_2 getZoomState();

    CameraState getCameraState();

    x_2 getTorchStateLiveData();

    boolean isTorchOn();

    boolean isTorchSupported();

    boolean isFlashSupported();

    boolean applyFocusPoint(FocusPoint focusPoint);
}
