// Stand-in for CameraX's IncorrectJpegMetadataQuirk (only its class is used, as a key into the quirks).
package androidx.camera.core.internal.compat.quirk;

public class IncorrectJpegMetadataQuirk {
}
