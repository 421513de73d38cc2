// Stand-in for CascadingMenuPopup's delayed sub-menu hover task under the name the code uses.
package runnables;

import app.media.DelegatingCallback;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenu;

public final class DeferredTask implements Runnable {
    public final DelegatingCallback owner;
    public final ShownMenu next;
    public final MenuEntry item;
    public final MenuModel menu;
    public final int kind;
    public final boolean closeAll;

    public DeferredTask(DelegatingCallback owner, ShownMenu next, MenuEntry item, MenuModel menu, int kind, boolean closeAll) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
        this.closeAll = closeAll;
    }

    // Closes the menu shown after the hovered one.
    @Override
    public void run() {
        if (next != null) {
            next.menu.close(closeAll);
        }
    }
}
