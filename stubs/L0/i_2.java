// Stand-in for androidx.core's AccessibilityNodeProviderApi26 under the shrunk name the code uses.
package L0;

import K0.z0_2;

public class i_2 extends h {
    public i_2(z0_2 compat) {
        super(compat);
    }
}
