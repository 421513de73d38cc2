// Stand-in for CameraX's SurfaceOutput config of one output: size, crop, camera, rotation and mirroring.
package image;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.CameraInternal;

public final class OutputSpec {
    public final Size size;
    public final Rect cropRect;
    public final CameraInternal camera;
    public final int rotationDegrees;
    public final boolean mirroring;

    public OutputSpec(Size size, Rect cropRect, CameraInternal camera, int rotationDegrees, boolean mirroring) {
        this.size = size;
        this.cropRect = cropRect;
        this.camera = camera;
        this.rotationDegrees = rotationDegrees;
        this.mirroring = mirroring;
    }
}
