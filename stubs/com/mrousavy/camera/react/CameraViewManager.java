// Stand-in for react-native-vision-camera's CameraViewManager (registered by WeChatReactPackage); its view is a
// plain container, the camera device is not rebuilt.
package com.mrousavy.camera.react;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

public class CameraViewManager extends ViewGroupManager<FrameLayout> {
    @Override
    public String getName() {
        return "CameraView";
    }

    @Override
    protected FrameLayout createViewInstance(ThemedReactContext context) {
        return new FrameLayout(context);
    }
}
