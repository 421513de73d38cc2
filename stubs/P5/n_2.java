// Stand-in for vision-camera's CameraError subclasses built from (domain, id, message, cause).
package P5;

public class n_2 extends m_2 {
    public n_2(String domain, String id, String message, Throwable cause) {
        super(domain, id, message, cause);
    }
}
