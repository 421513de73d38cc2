// Stand-in for CameraX extensions' Version as the vendor-extender choice uses it: DEFAULT is the version checked.
package modes;

public final class CameraMode {
    public static final CameraMode DEFAULT = new CameraMode();
}
