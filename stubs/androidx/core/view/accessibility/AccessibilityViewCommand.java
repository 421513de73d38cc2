// Stand-in for androidx.core's AccessibilityViewCommand under the shrunk member names the code uses: a is perform.
package androidx.core.view.accessibility;

import android.view.View;

public interface AccessibilityViewCommand {
    boolean a(View view);
}
