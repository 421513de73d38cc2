// Stand-in for androidx.core's AccessibilityNodeProviderApi26 under the shrunk name the code uses.
package L0;

import photo.task.PhotoTaskHandler;

public class i_2 extends h {
    public i_2(PhotoTaskHandler compat) {
        super(compat);
    }
}
