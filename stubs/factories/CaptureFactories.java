// Stand-in for CameraX's CameraCaptureCallbacks.createComboCallback and ImageReaderProxys.createIsolatedReader.
package factories;

import android.media.ImageReader;

import java.util.Arrays;

import app.camera.CaptureCallback;
import app.camera.CompositeCaptureCallback;
import readers.PlatformImageReader;

public final class CaptureFactories {
    public static CaptureCallback combine(CaptureCallback first, CaptureCallback second) {
        return new CompositeCaptureCallback(Arrays.asList(first, second));
    }

    public static PlatformImageReader createImageReader(int width, int height, int format, int maxImages) {
        return new PlatformImageReader(ImageReader.newInstance(width, height, format, maxImages));
    }
}
