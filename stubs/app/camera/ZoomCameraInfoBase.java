// Stand-in for CameraX's ForwardingCameraInfo: every call goes to the wrapped camera (delegate).
package app.camera;

import androidx.lifecycle.x_2;

import imaging.CameraState;
import metering.FocusPoint;
import androidx.camera.core.impl.CameraInternal;

public abstract class ZoomCameraInfoBase {
    public final CameraInternal delegate;

    public ZoomCameraInfoBase(CameraInternal delegate) {
        this.delegate = delegate;
    }

    public x_2 getZoomState() {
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

    public x_2 getTorchStateLiveData() {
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
