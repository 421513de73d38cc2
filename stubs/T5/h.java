// Stand-in for vision-camera's CameraView under the shrunk name the code uses.
package T5;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout {
    public h(Context context) {
        super(context);
    }

    // onFrame: vision-camera hands each frame to the frame processor set on the view, if any.
    public java.util.function.Consumer<com.mrousavy.camera.frameprocessors.Frame> frameProcessor;

    public void b(com.mrousavy.camera.frameprocessors.Frame frame) {
        if (frameProcessor != null) frameProcessor.accept(frame);
    }

    // onError: vision-camera reports the error to JS; the stand-in logs it as the view's error line.
    public void a(P5.m_2 error) {
        android.util.Log.e("CameraView", "invokeOnError(...):", error);
    }
}
