// Stand-in for appcompat Toolbar's menu-item click listener under the name the code uses.
package widget;

import androidx.appcompat.widget.Toolbar;

public class ToolbarMenuHandler implements MenuItemClickHandler {
    public Toolbar toolbar;
}
