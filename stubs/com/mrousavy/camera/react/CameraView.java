// Stand-in for vision-camera's CameraView under the shrunk member name the code uses.
package com.mrousavy.camera.react;

import android.content.Context;
import android.widget.FrameLayout;
import com.mrousavy.camera.core.CameraError;

public class CameraView extends FrameLayout {
    public CameraView(Context context) {
        super(context);
    }

    // vision-camera hands each frame to the frame processor set on the view, if any.
    public java.util.function.Consumer<com.mrousavy.camera.frameprocessors.Frame> frameProcessor;

    public void onFrame(com.mrousavy.camera.frameprocessors.Frame frame) {
        if (frameProcessor != null) frameProcessor.accept(frame);
    }

    // a is onError: vision-camera reports the error to JS; the stand-in logs it as the view's error line.
    public void a(CameraError error) {
        android.util.Log.e("CameraView", "invokeOnError(...):", error);
    }
}
