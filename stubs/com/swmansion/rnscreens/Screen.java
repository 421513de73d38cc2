// Stand-in for react-native-screens' Screen: holds its activity state.
package com.swmansion.rnscreens;

import screens.ScreenActivityState;

public class Screen {
    public ScreenActivityState activityState;

    public ScreenActivityState getActivityState() {
        return activityState;
    }
}
