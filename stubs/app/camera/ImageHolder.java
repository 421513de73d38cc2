// Stand-in for CameraX's ImageReaderProxy as the reprocessing queue reads it: getFrameData gives the next image.
package app.camera;

import imaging.FrameData;

public interface ImageHolder {
    FrameData getFrameData();
}
