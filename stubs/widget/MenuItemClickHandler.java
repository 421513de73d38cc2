// Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener under the name the code uses.
package widget;

public interface MenuItemClickHandler {
}
