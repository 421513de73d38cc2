// Stand-in for CameraX's CaptureSession (a camera session) under the names the code uses.
package capture;

import java.util.ArrayList;
import java.util.List;

public class SessionController {
    public final Object lock = new Object();
    public final List pendingOpen = new ArrayList();
    public State state = State.UNINITIALIZED;

    public void finishClose() {
        state = State.RELEASED;
    }

    public enum State {
        UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED
    }
}
