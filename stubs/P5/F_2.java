// Stand-in for vision-camera's unknown-camera-error (and recoverable session error) under the shrunk name
// the code uses.
package P5;

import com.mrousavy.camera.core.CameraError;

public class F_2 extends CameraError {
    public F_2(Throwable cause) {
        super("unknown", "unknown", cause != null && cause.getMessage() != null ? cause.getMessage() : "An unknown camera error occured.", cause);
    }

    public F_2(String domain, String id, String message, Throwable cause) {
        super(domain, id, message, cause);
    }
}
