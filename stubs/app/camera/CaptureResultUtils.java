// Stand-in for CameraX camera2's Camera2CapturePipeline.is3AConverged under the name the code uses: whether AF, AE
// and AWB have settled in a capture result (with the torch used as flash, AE must have converged).
package app.camera;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

public final class CaptureResultUtils {
    public static boolean checkResult(TotalCaptureResult result, boolean torchAsFlash) {
        if (result == null) {
            return false;
        }
        Integer afMode = result.get(CaptureResult.CONTROL_AF_MODE);
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        boolean afReady = afMode == null || afMode == CaptureResult.CONTROL_AF_MODE_OFF || afMode == CaptureResult.CONTROL_AF_MODE_EDOF
                || afState != null && (afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED
                || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED
                || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED);
        Integer aeMode = result.get(CaptureResult.CONTROL_AE_MODE);
        Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
        boolean aeReady = aeMode != null && aeMode == CaptureResult.CONTROL_AE_MODE_OFF || (torchAsFlash
                ? aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                : aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED
                || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED);
        Integer awbMode = result.get(CaptureResult.CONTROL_AWB_MODE);
        Integer awbState = result.get(CaptureResult.CONTROL_AWB_STATE);
        boolean awbReady = awbMode != null && awbMode == CaptureResult.CONTROL_AWB_MODE_OFF
                || awbState == null || awbState == CaptureResult.CONTROL_AWB_STATE_CONVERGED;
        return afReady && aeReady && awbReady;
    }
}
