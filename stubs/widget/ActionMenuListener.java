// Stand-in for appcompat's ActionMenuView menu-builder callback under the name the code uses.
package widget;

import android.view.MenuItem;
import menu.MenuModel;

public interface ActionMenuListener {
    boolean onMenuItemSelected(MenuModel menu, MenuItem item);
}
