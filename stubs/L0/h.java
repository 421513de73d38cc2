// Stand-in for androidx.core's AccessibilityNodeProviderApi19 under the shrunk name the code uses: the platform
// provider that hands each call on to the compat provider (s createAccessibilityNodeInfo, y findFocus,
// L performAction).
package L0;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import photo.task.PhotoTaskHandler;

public class h extends AccessibilityNodeProvider {
    final PhotoTaskHandler compat;

    public h(PhotoTaskHandler compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        g info = compat.s(virtualViewId);
        return info == null ? null : info.a;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        g info = compat.y(focus);
        return info == null ? null : info.a;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.L(virtualViewId, action, arguments);
    }
}
