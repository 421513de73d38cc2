// Stand-in for androidx.core's SoftwareKeyboardControllerCompat under the shrunk name the code uses.
package A4;

import android.view.View;

public class h {
    public final View a;

    public h(View view) {
        this.a = view;
    }
}
