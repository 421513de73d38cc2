// Stand-in for react-native-screens' ScreenStack under the shrunk member name the code uses: l0 holds the screen
// wrappers it is about to detach.
package com.swmansion.rnscreens;

import java.util.ArrayList;

public class ScreenStack {
    public final ArrayList<ScreenFragmentWrapper> l0 = new ArrayList<>();
}
