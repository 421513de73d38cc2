// Stand-in for CameraX core's DeviceQuirks under the shrunk name the code uses: a holds the quirks this device loads.
package M;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;
import java.util.List;

public final class b_2 {
    public static final E.T0_2 a = new E.T0_2(LargeJpegImageQuirk.load() ? List.of(new LargeJpegImageQuirk()) : List.of());
}
