// Stand-in for CameraX's ZSL reprocessing queue as its image listener uses it: the lock, its closed flag, the
// timestamp to stamp on images, and the platform ImageWriter.
package reprocess;

import android.media.ImageWriter;

public final class ImageQueue {
    public final Object lock = new Object();
    public boolean closed;
    public boolean hasTimestamp;
    public long timestamp = -1;
    public ImageWriter imageWriter;
}
