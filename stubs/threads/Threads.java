// Stand-in for CameraX's Threads helper under the name the code uses.
package threads;

import android.os.Looper;

public final class Threads {
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
