// Stand-in for React Native's EventDispatcher: c(event) dispatches a view event, here to the registered listeners
// in place of the JS side.
package com.facebook.react.uimanager.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    private final List<EventDispatcherListener> listeners = new CopyOnWriteArrayList<>();

    public void c(Event event) {
        for (EventDispatcherListener listener : listeners) {
            listener.onEventDispatch(event);
        }
    }

    public void addListener(EventDispatcherListener listener) {
        listeners.add(listener);
    }
}
