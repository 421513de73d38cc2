// Stand-in for React Native's EventDispatcherListener.
package com.facebook.react.uimanager.events;

import L3.f_2;

public interface EventDispatcherListener {
    void onEventDispatch(f_2 event);
}
