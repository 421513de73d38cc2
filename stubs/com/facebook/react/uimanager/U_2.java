// Stand-in for React Native's UIBlock under the shrunk name the code uses: b is execute.
package com.facebook.react.uimanager;

public interface U_2 {
    void b(p_2 nativeViewHierarchyManager);
}
