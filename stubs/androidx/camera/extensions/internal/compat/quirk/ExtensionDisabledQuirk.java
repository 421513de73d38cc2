// Stand-in for CameraX extensions' ExtensionDisabledQuirk: loaded on the devices whose extensions it may disable.
package androidx.camera.extensions.internal.compat.quirk;

import android.os.Build;

public class ExtensionDisabledQuirk {
    public static boolean load() {
        return "google".equalsIgnoreCase(Build.BRAND) && "redfin".equalsIgnoreCase(Build.DEVICE)
                || "motorola".equalsIgnoreCase(Build.BRAND) || "realme".equalsIgnoreCase(Build.BRAND)
                || "samsung".equalsIgnoreCase(Build.BRAND) && "a52sxq".equalsIgnoreCase(Build.DEVICE);
    }
}
