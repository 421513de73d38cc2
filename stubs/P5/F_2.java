// Stand-in for vision-camera's unknown-camera-error (and recoverable session error) under the shrunk name
// the code uses.
package P5;

public class F_2 extends m_2 {
    public F_2(Throwable cause) {
        super("unknown", "unknown", cause != null && cause.getMessage() != null ? cause.getMessage() : "An unknown camera error occured.", cause);
    }

    public F_2(String domain, String id, String message, Throwable cause) {
        super(domain, id, message, cause);
    }
}
