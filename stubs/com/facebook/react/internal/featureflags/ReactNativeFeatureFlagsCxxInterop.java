// Stand-in for React Native's ReactNativeFeatureFlagsCxxInterop: keeps the overrides provider it is given (the real
// one hands it to native code).
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
    public static Object overrides;

    public static void override(Object provider) {
        overrides = provider;
    }
}
