// Stand-in for CameraX's Logger under the names the code uses; hands on to android.util.Log.
package logging;

import android.util.Log;
import java.util.List;
import java.util.concurrent.Future;

public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    // Cancels every future in the list.
    public static void cancelAll(List futures) {
        for (Object future : futures) {
            ((Future) future).cancel(true);
        }
    }
}
