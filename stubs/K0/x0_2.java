// Stand-in for androidx.core's WindowInsetsControllerCompat impl for API 30 under the shrunk name the code uses.
package K0;

import android.view.Window;

public class x0_2 extends v0_2 {
    public x0_2(Window window, A4.h keyboard) {
        super(window, keyboard);
    }
}
