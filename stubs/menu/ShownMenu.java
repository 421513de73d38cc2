// Stand-in for CascadingMenuPopup's CascadingMenuInfo under the name the code uses.
package menu;

public class ShownMenu {
    public MenuModel menu;
}
