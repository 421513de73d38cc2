// Stand-in for react-native-screens' ScreenStack under the shrunk name the code uses: l0 holds the screen
// wrappers it is about to detach.
package Y5;

import java.util.ArrayList;

import screens.ScreenItem;

public class N {
    public final ArrayList<ScreenItem> l0 = new ArrayList<>();
}
