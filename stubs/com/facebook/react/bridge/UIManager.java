// Stand-in for React Native's com.facebook.react.bridge.UIManager.
package com.facebook.react.bridge;

import android.view.View;

public interface UIManager {
    View resolveView(int reactTag);
}
