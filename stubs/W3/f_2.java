// Stand-in for React Native's ReactModalHostView under the shrunk name the code uses: g0 is its
// onRequestClose listener.
package W3;

import android.content.Context;
import android.widget.FrameLayout;

public class f_2 extends FrameLayout {
    public d g0;

    public f_2(Context context) {
        super(context);
    }
}
