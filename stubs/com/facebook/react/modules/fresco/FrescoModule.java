// Stand-in for React Native's FrescoModule: only its initialization flag, which the code reads as a field.
package com.facebook.react.modules.fresco;

public final class FrescoModule {
    public static boolean hasBeenInitialized;
}
