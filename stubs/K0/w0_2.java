// Stand-in for androidx.core's WindowInsetsControllerCompat impl for API 26 under the shrunk name the code uses.
package K0;

import android.view.Window;

public class w0_2 extends v0_2 {
    public w0_2(Window window, A4.h keyboard) {
        super(window, keyboard);
    }
}
