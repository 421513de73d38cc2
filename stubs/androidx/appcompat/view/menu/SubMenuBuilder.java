// Stand-in for appcompat's SubMenuBuilder.
package androidx.appcompat.view.menu;

import menu.MenuEntry;
import menu.MenuModel;

public class SubMenuBuilder extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry item;

    @Override
    public MenuModel rootMenu() {
        return parentMenu.rootMenu();
    }
}
