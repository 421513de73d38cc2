// Stand-in for CameraX's Bitmap2JpegBytes processing step.
package common;

public final class BitmapEncoder {
}
