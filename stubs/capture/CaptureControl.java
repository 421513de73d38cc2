// Stand-in for CameraX's Camera2CameraControlImpl as the 3A wait uses it: the capture-result listeners, and the
// executor it runs on.
package capture;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import executors.SerialExecutor;

public final class CaptureControl {
    public SerialExecutor executor;
    public final Set<ThreeAFuture> listeners = ConcurrentHashMap.newKeySet();

    public void addResultListener(ThreeAFuture listener) {
        listeners.add(listener);
    }

    public void removeResultListener(ThreeAFuture listener) {
        listeners.remove(listener);
    }
}
