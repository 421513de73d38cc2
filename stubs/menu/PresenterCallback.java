// Stand-in for appcompat's MenuPresenter.Callback under the name the code uses.
package menu;

public interface PresenterCallback {
    void onMenuVisibilityChanged(MenuModel menu, boolean allMenus);

    boolean onSubMenuSelected(MenuModel menu);
}
