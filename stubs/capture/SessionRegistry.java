// Stand-in for CameraX's CaptureSessionRepository under the names the code uses.
package capture;

import java.util.LinkedHashSet;
import java.util.Set;

public class SessionRegistry {
    public final Object lock = new Object();
    public final Set<SynchronizedSession> sessions = new LinkedHashSet<>();
    public final Set<SynchronizedSession> closingSessions = new LinkedHashSet<>();

    public void onSessionFinished(SynchronizedSession session) {
        synchronized (lock) {
            sessions.remove(session);
        }
    }
}
