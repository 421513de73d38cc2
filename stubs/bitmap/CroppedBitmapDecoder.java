// Stand-in for CameraX's JpegBytes2CroppedBitmap processing step.
package bitmap;

public final class CroppedBitmapDecoder {
}
