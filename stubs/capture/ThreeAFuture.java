// Stand-in for CameraX's Camera2CapturePipeline.ResultListener (the wait for 3A): future is the wait, resultFuture its
// completer (handed over by MultiplexCallback kind 28), condition the check a capture result must pass.
package capture;

import app.camera.MultiplexCallback;
import callbacks.FutureAdapter;
import conditions.Timeout;
import futures.CompleterFuture;
import futures.FutureResult;

public final class ThreeAFuture {
    public final Timeout condition;
    public FutureResult resultFuture;
    public final CompleterFuture future;

    public ThreeAFuture(Timeout condition) {
        this.condition = condition;
        this.future = (CompleterFuture) FutureAdapter.getFuture(new MultiplexCallback(28, this));
    }
}
