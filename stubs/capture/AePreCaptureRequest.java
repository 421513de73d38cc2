// Stand-in for CameraX's AePreCaptureTask: session.ctrl triggers the AE precapture (the stand-in has no auto-exposure
// to wait for, so the trigger is done at once), state records that it ran.
package capture;

import futures.FutureResult;

public final class AePreCaptureRequest {
    public final Session session = new Session();
    public final State state = new State();

    public static final class Session {
        public final Control ctrl = new Control();
    }

    public static final class Control {
        public void submit(FutureResult completer) {
            completer.complete(null);
        }
    }

    public static final class State {
        public boolean completed;
    }
}
