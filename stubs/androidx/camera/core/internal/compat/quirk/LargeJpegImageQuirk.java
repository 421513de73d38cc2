// Stand-in for CameraX's LargeJpegImageQuirk under the shrunk names the code uses: a is the listed Samsung models,
// e() tells a listed Vivo device.
package androidx.camera.core.internal.compat.quirk;

import android.os.Build;
import java.util.Locale;
import java.util.Set;

public class LargeJpegImageQuirk {
    public static final Set<String> a = Set.of("SM-A520F", "SM-A520L", "SM-A520K", "SM-A520S", "SM-A520X", "SM-A520W", "SM-A525F", "SM-A525M");
    private static final Set<String> VIVO_MODELS = Set.of("V2244A");

    public static boolean e() {
        return "vivo".equalsIgnoreCase(Build.BRAND) && VIVO_MODELS.contains(Build.MODEL.toUpperCase(Locale.US));
    }

    public static boolean load() {
        return "samsung".equalsIgnoreCase(Build.BRAND) && a.contains(Build.MODEL.toUpperCase(Locale.US)) || e();
    }
}
