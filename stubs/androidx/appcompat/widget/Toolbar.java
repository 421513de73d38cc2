// Stand-in for appcompat's Toolbar under the minified field names the code uses.
package androidx.appcompat.widget;

import java.util.concurrent.CopyOnWriteArrayList;
import widget.ToolbarMenuListener;

public class Toolbar {
    public final MenuHost J0 = new MenuHost();
    public ToolbarMenuListener L0;

    // androidx.core's MenuHostHelper: Z holds the registered menu providers.
    public static final class MenuHost {
        public final CopyOnWriteArrayList Z = new CopyOnWriteArrayList();
    }
}
