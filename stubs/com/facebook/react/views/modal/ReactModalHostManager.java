// Stand-in for React Native's ReactModalHostManager: b is its onRequestClose body, dispatching topRequestClose for
// the modal.
package com.facebook.react.views.modal;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.EventDispatcher;

public class ReactModalHostManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "RCTModalHostView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }

    public static void b(EventDispatcher dispatcher, ThemedReactContext context, ReactModalHostView view, a.j_2 dialog) {
        if (dispatcher != null) {
            dispatcher.c(new Event(context.surfaceId, view.getId()) {
                @Override
                public String f() {
                    return "topRequestClose";
                }
            });
        }
    }
}
