// Stand-in for CameraX's VideoCapture as its stream update uses it: streamInfo is its session config builder (tags
// in attributes, the repeating capture callbacks).
package app.camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class VideoCaptureSession {
    public final StreamInfo streamInfo = new StreamInfo();

    public static final class StreamInfo {
        public final Object attributes = new Attributes();
        public final List<CaptureCallback> callbacks = new CopyOnWriteArrayList<>();

        public void register(CaptureCallback callback) {
            callbacks.add(callback);
        }

        public void unregister(CaptureCallback callback) {
            callbacks.remove(callback);
        }
    }
}
