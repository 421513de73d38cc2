// Stand-in for React Native's FrescoModule: on initialize it sets up Fresco's image pipeline once (p2.k_2.o, the
// pipeline factory's instance) and records it in hasBeenInitialized, which the code reads as a field.
package com.facebook.react.modules.fresco;

import com.facebook.react.bridge.BaseJavaModule;

public final class FrescoModule extends BaseJavaModule {
    public static boolean hasBeenInitialized;

    @Override
    public String getName() {
        return "FrescoModule";
    }

    @Override
    public void initialize() {
        if (!hasBeenInitialized) {
            p2.k_2.o = new p2.k_2();
            hasBeenInitialized = true;
        }
    }
}
