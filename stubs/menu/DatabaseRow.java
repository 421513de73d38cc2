// Stand-in for appcompat's SubMenuBuilder under the name the code uses.
package menu;

public class DatabaseRow extends MenuModel {
    public MenuModel parentMenu;
    public MenuEntry item;

    @Override
    public MenuModel rootMenu() {
        return parentMenu.rootMenu();
    }
}
