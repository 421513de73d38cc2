// Stand-in for React Native's ReactHostInspectorTarget: c records a tracing state change on a target (none when the
// target is null).
package com.facebook.react.runtime;

import com.facebook.react.devsupport.inspector.TracingState;

public class ReactHostInspectorTarget {
    public TracingState tracingState;
    public boolean screenshotsEnabled;

    public static void c(ReactHostInspectorTarget target, TracingState state, boolean screenshotsEnabled) {
        if (target != null) {
            target.tracingState = state;
            target.screenshotsEnabled = screenshotsEnabled;
        }
    }
}
