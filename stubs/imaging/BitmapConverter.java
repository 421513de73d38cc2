// Stand-in for CameraX's Image2Bitmap processing step.
package imaging;

public final class BitmapConverter {
}
