// Stand-in for react-native-screens' ScreenFragment: the fragment of a Screen (its own wrapper).
package com.swmansion.rnscreens;

public class ScreenFragment implements ScreenFragmentWrapper {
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
