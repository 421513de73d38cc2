// Stand-in for androidx.core's AccessibilityNodeInfoCompat under the shrunk name the code uses: a is the wrapped info.
package L0;

import android.view.accessibility.AccessibilityNodeInfo;

public class g {
    public final AccessibilityNodeInfo a;

    public g(AccessibilityNodeInfo info) {
        this.a = info;
    }
}
