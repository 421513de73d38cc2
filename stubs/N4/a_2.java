// Stand-in for CameraX's Logger under the shrunk names the code uses: m is d, R is w.
package N4;

import android.util.Log;

public final class a_2 {
    public static void m(String tag, String message) {
        Log.d(tag, message);
    }

    public static void R(String tag, String message, Throwable t) {
        Log.w(tag, message, t);
    }
}
