// Stand-in for CameraX extensions' ExtensionVersion. No vendor extensions library is present here, so there is no
// runtime version and no advanced extender.
package androidx.camera.extensions.internal;

public final class ExtensionVersion {
    private static final ExtensionVersion INSTANCE = new ExtensionVersion();
    private static final Version RUNTIME_VERSION = null;

    public static ExtensionVersion getInstance() {
        return INSTANCE;
    }

    public static boolean isMinimumCompatibleVersion(Version version) {
        return RUNTIME_VERSION != null && RUNTIME_VERSION.compareTo(version) >= 0;
    }

    public static boolean isMaximumCompatibleVersion(Version version) {
        return RUNTIME_VERSION != null && RUNTIME_VERSION.compareTo(version) <= 0;
    }

    public boolean isAdvancedExtenderSupportedInternal() {
        return RUNTIME_VERSION != null && isMinimumCompatibleVersion(Version.VERSION_1_2);
    }
}
