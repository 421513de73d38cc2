// Stand-in for CameraX extensions' BasicVendorExtender for a mode.
package modes;

public final class DefaultCaptureMode extends CaptureMode {
    public final int mode;

    public DefaultCaptureMode(int mode) {
        this.mode = mode;
    }
}
