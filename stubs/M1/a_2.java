// Stand-in for Fresco's FLog under the shrunk names the code uses: f is e (error); hands on to android.util.Log.
package M1;

import android.util.Log;

public final class a_2 {
    public static void f(String tag, String message) {
        Log.e(tag, message);
    }
}
