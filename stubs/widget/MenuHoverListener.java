// Stand-in for appcompat's MenuItemHoverListener under the name the code uses.
package widget;

import android.view.MenuItem;
import menu.MenuEntry;
import menu.MenuModel;

public interface MenuHoverListener {
    void onMenuOpened(MenuModel menu, MenuEntry item);

    void onMenuItemRemoved(MenuModel menu, MenuItem item);
}
