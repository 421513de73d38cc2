// Stand-in for androidx.core's WindowInsetsControllerCompat.Impl20 under the shrunk name the code uses; w0_2,
// x0_2 and y0_2 are the API 26, 30 and 35 impls.
package K0;

import android.view.Window;

public class v0_2 {
    public final Window window;
    public final A4.h keyboard;

    public v0_2(Window window, A4.h keyboard) {
        this.window = window;
        this.keyboard = keyboard;
    }
}
