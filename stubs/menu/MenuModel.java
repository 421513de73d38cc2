// Stand-in for appcompat's MenuBuilder under the name the code uses.
package menu;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuModel {
    public final List<PresenterCallback> callbacks = new CopyOnWriteArrayList<>();

    public MenuModel rootMenu() {
        return this;
    }

    // Tells each callback that the menu closed.
    public void close(boolean allMenus) {
        for (PresenterCallback callback : callbacks) {
            callback.onMenuVisibilityChanged(this, allMenus);
        }
    }
}
