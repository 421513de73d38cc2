// Stand-in for material's NavigationBarView under the name the code uses.
package navigation;

import listeners.SelectionListener;

public class BottomMenu {
    public SelectionListener selectionListener;
}
