// Stand-in for React Native's DefaultTurboModuleManagerDelegate: initHybrid makes the native peer for the given
// C++ module providers (there is none on the JVM, so only its handle).
package com.facebook.react.defaults;

import com.facebook.jni.HybridData;
import java.util.List;

public class DefaultTurboModuleManagerDelegate {
    public static HybridData initHybrid(List<Object> cxxReactPackages) {
        return new HybridData();
    }
}
