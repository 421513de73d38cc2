// Stand-in for CameraX's SynchronizedCaptureSessionImpl under the names the code uses.
package capture;

import java.util.List;

public class SynchronizedSession {
    public final Object lock = new Object();
    public List pendingFutures;
    public final CloseHelper closeHelper = new CloseHelper();
    public SessionRegistry registry;

    // Marks the session's surfaces as done with.
    public static final class CloseHelper {
        public volatile boolean finished;

        public void finish() {
            finished = true;
        }
    }
}
