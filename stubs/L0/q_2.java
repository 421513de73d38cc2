// Stand-in for androidx.core's AccessibilityViewCommand under the shrunk name the code uses: a is perform.
package L0;

import android.view.View;

public interface q_2 {
    boolean a(View view);
}
