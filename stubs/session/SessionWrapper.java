// Stand-in for camera2 compat's CameraCaptureSessionCompat impl under the name the code uses.
package session;

import android.hardware.camera2.CameraCaptureSession;

public class SessionWrapper {
    public final CameraCaptureSession session;
    public final Object params;

    public SessionWrapper(CameraCaptureSession session, Object params) {
        this.session = session;
        this.params = params;
    }
}
