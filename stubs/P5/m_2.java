// Stand-in for vision-camera's CameraError under the shrunk name the code uses.
package P5;

public class m_2 extends RuntimeException {
    public final String domain;
    public final String id;

    public m_2(String domain, String id, String message, Throwable cause) {
        super("[" + domain + "/" + id + "] " + message, cause);
        this.domain = domain;
        this.id = id;
    }
}
