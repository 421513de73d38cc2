// Stand-in for CameraX PreviewView's viewport state under the name the code uses.
package preview;

import android.graphics.Rect;
import android.util.Rational;

public class ViewPortState {
    public Rational aspectRatio;
    public Rect cropRect;
}
