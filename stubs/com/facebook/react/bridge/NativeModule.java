// Stand-in for React Native's NativeModule: what the host asks of every module.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();

    void initialize();

    void invalidate();
}
