// Stand-in for CameraX's extension-characteristics compat: the sizes for PRIVATE (format 34) outputs.
package compat;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraExtensionCharacteristics;

import java.util.List;

public final class ExtensionCompat {
    public static List getPrivateOutputSizes(CameraExtensionCharacteristics characteristics, int mode) {
        return characteristics.getExtensionSupportedSizes(mode, SurfaceTexture.class);
    }
}
