// Stand-in for CameraX extensions' ExtensionDisabledQuirk (only its class is used, as a key into the quirks).
package androidx.camera.extensions.internal.compat.quirk;

public class ExtensionDisabledQuirk {
}
