// Stand-in for React Native's TracingState (the inspector's tracing mode).
package com.facebook.react.devsupport.inspector;

public enum TracingState {
}
