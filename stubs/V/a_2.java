// Stand-in for CameraX extensions' DeviceQuirks under the shrunk name the code uses: a holds the quirks this
// device loads.
package V;

import androidx.camera.extensions.internal.compat.quirk.ExtensionDisabledQuirk;
import java.util.List;

public final class a_2 {
    public static final E.T0_2 a = new E.T0_2(ExtensionDisabledQuirk.load() ? List.of(new ExtensionDisabledQuirk()) : List.of());
}
