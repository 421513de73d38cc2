// Stand-in for appcompat's ActionMenuView under the minified field names the code uses.
package androidx.appcompat.widget;

import menu.MenuCallback;
import widget.MenuItemClickHandler;

public class ActionMenuView {
    public MenuItemClickHandler D0;
    public MenuCallback y0;
}
