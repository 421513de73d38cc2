// Stand-in for CameraX's JpegBytes2Image processing step.
package jpeg;

public final class JpegImageDecoder {
}
