// Stand-in for appcompat's MenuBuilder.Callback under the name the code uses.
package menu;

public interface MenuCallback {
    void onMenuDismissed(MenuModel menu);
}
