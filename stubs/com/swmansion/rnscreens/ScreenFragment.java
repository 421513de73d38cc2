// Stand-in for react-native-screens' ScreenFragment: the fragment of a Screen (its own wrapper).
package com.swmansion.rnscreens;

import screens.ScreenItem;

public class ScreenFragment implements ScreenItem {
    private final Screen screen;

    public ScreenFragment(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    @Override
    public Object getFragment() {
        return this;
    }
}
