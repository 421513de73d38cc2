// Stand-in for CameraX's EncoderImpl (a device) under the names the code uses.
package encoder;

import android.os.SystemClock;
import android.util.Log;
import java.util.concurrent.Executor;

public class MediaEncoder {
    public TimeSource timeSource = () -> SystemClock.uptimeMillis() * 1000;
    public Executor executor;

    public void notifyError(int code, String message, Throwable cause) {
        Log.e("Encoder", "Encode error " + code + ": " + message, cause);
    }

    // CameraX's TimeProvider: read() gives the uptime in microseconds.
    public interface TimeSource {
        long read();
    }
}
