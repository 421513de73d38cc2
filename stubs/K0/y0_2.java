// Stand-in for androidx.core's WindowInsetsControllerCompat impl for API 35 under the shrunk name the code uses.
package K0;

import android.view.Window;

public class y0_2 extends x0_2 {
    public y0_2(Window window, A4.h keyboard) {
        super(window, keyboard);
    }
}
