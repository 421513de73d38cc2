// Stand-in for CameraX's ImageProxy as the reprocessing queue uses it: getImage is the platform image.
package imaging;

import android.media.Image;

public interface FrameData {
    Image getImage();
}
