// Stand-in for CameraX extensions' AdvancedVendorExtender for a mode.
package modes;

public final class FallbackCaptureMode extends CaptureMode {
    public final int mode;

    public FallbackCaptureMode(int mode) {
        this.mode = mode;
    }
}
