// Stand-in for React Native's HermesInstance. Hermes is a native JS engine; on the JVM nothing runs in it.
package com.facebook.react.runtime.hermes;

import com.facebook.jni.HybridData;

public class HermesInstance {
    public HermesInstance(HybridData hybridData) {
    }

    public static HybridData initHybrid(boolean allocInOldGenBeforeTTI) {
        return new HybridData();
    }
}
