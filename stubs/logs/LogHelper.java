// Stand-in for Fresco's FLog under the name the code uses; hands on to android.util.Log.
package logs;

import android.util.Log;

public final class LogHelper {
    public static void warnFormat(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
