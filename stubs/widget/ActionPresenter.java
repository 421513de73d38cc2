// Stand-in for appcompat's ActionMenuPresenter under the names the code uses.
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
    public int openSubMenuId;
}
