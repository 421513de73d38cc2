// Stand-in for CameraX's ForwardingCameraInfo: every call goes to the wrapped camera (delegate).
package app.camera;

import androidx.lifecycle.LiveData;

import imaging.CameraState;
import metering.FocusPoint;
import androidx.camera.core.impl.CameraInternal;

public abstract class ZoomCameraInfoBase {
    public final CameraInternal delegate;

    public ZoomCameraInfoBase(CameraInternal delegate) {
        this.delegate = delegate;
    }

    public LiveData getZoomState() {
        return delegate.getZoomState();
    }

    public CameraState getCameraState() {
        return delegate.getCameraState();
    }

    public boolean isTorchSupported() {
        return delegate.isTorchSupported();
    }

    public boolean isFlashSupported() {
        return delegate.isFlashSupported();
    }

    public LiveData getTorchStateLiveData() {
        return delegate.getTorchStateLiveData();
    }

    public boolean isTorchOn() {
        return delegate.isTorchOn();
    }

    public CameraInternal getCameraControlImpl() {
        return delegate;
    }

    public boolean applyFocusPoint(FocusPoint focusPoint) {
        return delegate.applyFocusPoint(focusPoint);
    }
}
