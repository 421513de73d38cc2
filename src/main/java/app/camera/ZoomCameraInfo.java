/*
 * Wraps a camera's info and narrows what it reports to a set of capabilities. Unsupported features
 * report fixed values, such as a 1x zoom state, torch off or a constant camera state. The zoom
 * state is remapped onto the capabilities' zoom range when that range differs from the camera's
 * own. Torch and flash support come from the capabilities' feature list when one exists, otherwise
 * from the base class's delegate, and focus points are mapped through the capabilities before
 * reaching the camera.
 */
package app.camera;

import android.util.Range;

import capabilities.CapabilityChecker;
import imaging.CameraState;
import imaging.CameraZoomState;
import kotlin.jvm.internal.Intrinsics;
import livedata.MediatedLiveData;
import metering.FocusPoint;
import states.ConstantCameraState;
import zoom.ZoomStateImpl;
import androidx.camera.core.impl.CameraInternal;

public final class ZoomCameraInfo extends ZoomCameraInfoBase {
    public final CameraInternal camera;
    public final CameraCapabilities cameraCapabilities;
    public final CameraInfoInternal cameraInfoInternal;
    public MediatedLiveData zoomStateCache = null;

    /**
     * The two option lookups keep no result; their values are discarded, and getClass makes a null
     * lookup result throw NullPointerException.
     */
    public ZoomCameraInfo(CameraInternal cameraInternal, CameraInfoInternal cameraInfoInternal) {
        super(cameraInternal);
        this.camera = cameraInternal;
        this.cameraInfoInternal = cameraInfoInternal;
        this.cameraCapabilities = cameraInfoInternal.getCapabilities();
        Boolean bool = Boolean.FALSE;
        ((Boolean) cameraInfoInternal.retrieveOption(CameraInfoInternal.ZOOM_KEY, bool)).getClass();
        ((Boolean) cameraInfoInternal.retrieveOption(CameraInfoInternal.TORCH_KEY, bool)).getClass();
    }

    /**
     * Locates value between min and max on a reciprocal scale, with exact checks so the endpoints
     * give exactly 0 and 1, and equal bounds give 0. Example: value 2, min 1, max 4 gives (0.5 −
     * 1)/(0.25 − 1) ≈ 0.667, not the linear 0.333.
     */
    public static float inverseLerp(float value, float minValue, float maxValue) {
        if (maxValue == minValue) {
            return 0.0f;
        }
        if (value == maxValue) {
            return 1.0f;
        }
        if (value == minValue) {
            return 0.0f;
        }
        float f = 1.0f / minValue;
        return ((1.0f / value) - f) / ((1.0f / maxValue) - f);
    }

    @Override
    public final androidx.lifecycle.LiveData getZoomState() {
        int[] iArr = {0};
        CameraCapabilities cameraCapabilities = this.cameraCapabilities;
        if (!CapabilityChecker.isSupported(cameraCapabilities, iArr)) {
            return new androidx.lifecycle.MutableLiveData(new ZoomStateImpl(1.0f, 1.0f, 1.0f, 0.0f));
        }
        CameraInternal cameraInternal = this.camera;
        if (cameraCapabilities != null) {
            CameraZoomState cameraZoomState = (CameraZoomState) cameraInternal.getZoomState().getValue();
            Range zoomRange = cameraCapabilities.getZoomRange();
            if (zoomRange != null && (((Float) zoomRange.getLower()).floatValue() != cameraZoomState.getMinZoom() || ((Float) zoomRange.getUpper()).floatValue() != cameraZoomState.getMaxZoom())) {
                // Built once and reused, so later calls keep the zoom range captured when the
                // cache was first created.
                if (this.zoomStateCache == null) {
                    // Remaps the camera's zoom state onto the capability zoom range.
                    androidx.lifecycle.LiveData source = cameraInternal.getZoomState();
                    MultiplexCallback mapper = new MultiplexCallback(0, (Object) zoomRange);
                    Intrinsics.checkNotNullParameter(source, "source");
                    // Starts from the mapped current value, then follows the source through the
                    // kind 0 mapper.
                    MediatedLiveData mapped = new MediatedLiveData(mapper.transform(source.getValue()), mapper);
                    mapped.setSource(source);
                    this.zoomStateCache = mapped;
                }
                return this.zoomStateCache;
            }
        }
        return cameraInternal.getZoomState();
    }

    @Override
    public final CameraState getCameraState() {
        // Without capability 7, each call returns a new ConstantCameraState built with 2.
        int[] iArr = {7};
        if (!CapabilityChecker.isSupported(this.cameraCapabilities, iArr)) {
            return new ConstantCameraState(2);
        }
        return this.camera.getCameraState();
    }

    @Override
    public final boolean isTorchSupported() {
        CameraCapabilities cameraCapabilities = this.cameraCapabilities;
        if (cameraCapabilities != null) {
            int[] features = cameraCapabilities.getSupportedFeatures();
            if (features != null) {
                for (int feature : features) {
                    if (feature == 2) {
                        return true;
                    }
                }
                return false;
            }
        }
        return delegate.isTorchSupported();
    }

    @Override
    public final boolean isFlashSupported() {
        CameraCapabilities cameraCapabilities = this.cameraCapabilities;
        if (cameraCapabilities != null) {
            int[] features = cameraCapabilities.getSupportedFeatures();
            if (features != null) {
                for (int feature : features) {
                    if (feature == 1) {
                        return true;
                    }
                }
                return false;
            }
        }
        return delegate.isFlashSupported();
    }

    @Override
    public final androidx.lifecycle.LiveData getTorchStateLiveData() {
        // Without capability 6, returns a new LiveData fixed at 0.
        int[] iArr = {6};
        if (!CapabilityChecker.isSupported(this.cameraCapabilities, iArr)) {
            return new androidx.lifecycle.MutableLiveData(Integer.valueOf(0));
        }
        return this.camera.getTorchStateLiveData();
    }

    @Override
    public final boolean isTorchOn() {
        // Without capability 5, reports the torch as off without asking the camera.
        int[] iArr = {5};
        if (!CapabilityChecker.isSupported(this.cameraCapabilities, iArr)) {
            return false;
        }
        return this.camera.isTorchOn();
    }

    @Override
    public final CameraInternal getCameraControlImpl() {
        return this.camera;
    }

    @Override
    public final boolean applyFocusPoint(FocusPoint focusPoint) {
        FocusPoint focusPointMapPoint = CapabilityChecker.mapPoint(this.cameraCapabilities, focusPoint);
        if (focusPointMapPoint == null) {
            return false;
        }
        return this.camera.applyFocusPoint(focusPointMapPoint);
    }
}
