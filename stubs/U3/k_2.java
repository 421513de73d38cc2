// Stand-in for a React Native view under the shrunk name the code uses: c draws its children (the
// super.dispatchDraw accessor).
package U3;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public class k_2 extends FrameLayout {
    public k_2(Context context) {
        super(context);
    }

    public static void c(k_2 view, Canvas canvas) {
        view.dispatchDraw(canvas);
    }
}
