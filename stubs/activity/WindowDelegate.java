// Stand-in for appcompat's ToolbarActionBar menu callback under the name the code uses.
package activity;

import android.view.Window;
import widget.ToolbarMenuListener;

public class WindowDelegate implements ToolbarMenuListener {
    public Host host;

    // The action bar's host, holding the window callback.
    public static final class Host {
        public Window.Callback windowCallback;
    }
}
