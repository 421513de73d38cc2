// Stand-in for React Native's UIConstantsProviderBinding: the provider interface the runtime asks for the default
// event types.
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeMap;

public final class UIConstantsProviderBinding {
    public interface DefaultEventTypesProvider {
        NativeMap getDefaultEventTypes();
    }
}
