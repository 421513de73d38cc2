// Stand-in for vision-camera's CameraView under the shrunk name the code uses.
package T5;

import android.content.Context;
import android.widget.FrameLayout;

public class h extends FrameLayout {
    public h(Context context) {
        super(context);
    }

    // onError: vision-camera reports the error to JS; the stand-in logs it as the view's error line.
    public void a(P5.m_2 error) {
        android.util.Log.e("CameraView", "invokeOnError(...):", error);
    }
}
