// Stand-in for react-native-screens' Screen: a view group with the dispatcher its events go to, holding its activity
// state.
package com.swmansion.rnscreens;

import android.content.Context;
import android.view.ViewGroup;
import com.facebook.react.uimanager.events.EventDispatcher;

public abstract class Screen extends ViewGroup {
    public EventDispatcher reactEventDispatcher;
    public ActivityState activityState;

    public Screen(Context context) {
        super(context);
    }

    public ActivityState getActivityState() {
        return activityState;
    }

    public enum ActivityState {
        INACTIVE
    }
}
