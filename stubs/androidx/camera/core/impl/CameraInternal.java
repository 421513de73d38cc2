// Stand-in for CameraX's CameraInternal (a camera device): its camera info, state and control, as the adapter camera
// info, the preview and the surface processor use them.
package androidx.camera.core.impl;

import android.graphics.Rect;

import androidx.lifecycle.LiveData;

import java.util.concurrent.Executor;

import imaging.CameraState;
import metering.FocusPoint;
import preview.StateObserver;

public interface CameraInternal {
    LiveData getZoomState();

    CameraState getCameraState();

    LiveData getTorchStateLiveData();

    boolean isTorchOn();

    boolean isTorchSupported();

    boolean isFlashSupported();

    boolean applyFocusPoint(FocusPoint focusPoint);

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
