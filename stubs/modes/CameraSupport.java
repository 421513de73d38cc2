// Stand-in for CameraX extensions' ExtensionVersion check: the device stand-in has no vendor extensions library, so
// no version is supported.
package modes;

public final class CameraSupport {
    public static boolean isSupported(CameraMode version) {
        return false;
    }
}
