// Stand-in for CameraX extensions' VendorExtender; this one (extensions.d.e) offers no extension.
package modes;

public class CaptureMode {
}
