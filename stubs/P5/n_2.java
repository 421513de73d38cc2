// Stand-in for vision-camera's CameraError subclasses built from (domain, id, message, cause).
package P5;

import com.mrousavy.camera.core.CameraError;

public class n_2 extends CameraError {
    public n_2(String domain, String id, String message, Throwable cause) {
        super(domain, id, message, cause);
    }
}
