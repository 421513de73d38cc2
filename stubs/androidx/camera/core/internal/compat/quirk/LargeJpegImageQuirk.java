// Stand-in for CameraX's LargeJpegImageQuirk under the shrunk names the code uses: a is the set of device models it
// lists, e() whether this device is another listed one. Those lists are CameraX's data, which this stand-in does not
// carry, so it lists none.
package androidx.camera.core.internal.compat.quirk;

import java.util.Set;

public class LargeJpegImageQuirk {
    public static final Set<String> a = Set.of();

    public static boolean e() {
        return false;
    }
}
