// Stand-in for a camera library's check that a capture result has settled, under the name the code uses: a plain
// stand-in for which any capture result counts as settled.
package app.camera;

import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultUtils {
    public static boolean checkResult(TotalCaptureResult result, boolean torchAsFlash) {
        return result != null;
    }
}
