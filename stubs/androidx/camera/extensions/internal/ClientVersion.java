// Stand-in for CameraX extensions' ClientVersion: the device stand-in has no vendor extensions library, so no version
// check holds.
package androidx.camera.extensions.internal;

public final class ClientVersion {
    public static boolean isMaximumCompatibleVersion(Version version) {
        return false;
    }
}
