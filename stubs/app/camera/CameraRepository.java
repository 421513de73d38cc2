// Stand-in for CameraX's CameraRepository as its deinit uses it: the lock and the pending deinit completer.
package app.camera;

import futures.FutureResult;

public final class CameraRepository {
    public final Object lock = new Object();
    public FutureResult pendingResult;
}
