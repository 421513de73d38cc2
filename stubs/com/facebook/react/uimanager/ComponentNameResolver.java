// Stand-in for React Native's ComponentNameResolver.
package com.facebook.react.uimanager;

public interface ComponentNameResolver {
    String[] getComponentNames();
}
