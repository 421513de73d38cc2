// Stand-in for CameraX camera2's capture-result checker under the shrunk names the code uses: b checks a result.
package r;

import android.hardware.camera2.TotalCaptureResult;

public interface T_2 {
    boolean b(TotalCaptureResult result);
}
