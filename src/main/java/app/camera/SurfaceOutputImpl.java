/*
 * Keeps either a Surface or a SurfaceRequest in one Object field, with mode recording which one.
 * getSurfaceFuture casts the field back according to mode.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

/**
 * Surface holder backed either by a fixed {@link Surface} (mode 0) or by the
 * surface future of a {@link SurfaceRequest} (mode 1).
 */
public final class SurfaceOutputImpl extends SurfaceOutputBase {
    /**
     * Always 0 when source is a Surface and 1 when it is a SurfaceRequest, because each constructor sets
     * mode and source together.
     */
    public final int mode;
    public final Object source;

    public SurfaceOutputImpl(Surface surface, Size size, int format) {
        super(size, format);
        mode = 0;
        source = surface;
    }

    public SurfaceOutputImpl(Surface surface) {
        super();
        mode = 0;
        source = surface;
    }

    public SurfaceOutputImpl(SurfaceRequest imageReader, Size size) {
        // For this source the format is always ImageFormat.PRIVATE, whatever the SurfaceRequest uses.
        super(size, ImageFormat.PRIVATE);
        mode = 1;
        source = imageReader;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture getSurfaceFuture() {
        switch (mode) {
            case 0:
                return J.k_2.e((Surface) source);
            default:
                // Returns the request's field h directly, so every call on the same instance
                // yields the same future object.
                SurfaceRequest request = (SurfaceRequest) source;
                return request.h;
        }
    }
}
