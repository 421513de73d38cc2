// Stand-in for the screen that a navigation menu selects, under the name the code uses.
package screens;

import android.view.MenuItem;

public class MenuScreen {
    public int selectedItemId;

    public static void handleItem(MenuScreen screen, MenuItem item) {
        screen.selectedItemId = item.getItemId();
    }
}
