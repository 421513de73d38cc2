// Stand-in for CameraX's image-capture format option ids.
package camera;

public final class ImageFormatOptions {
    public static final String OPTION_SIMULTANEOUS_FORMATS = "camerax.core.imageCapture.simultaneousFormats";
    public static final String OPTION_OUTPUT_FORMAT = "camerax.core.imageCapture.outputFormat";
}
