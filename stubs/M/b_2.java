// Stand-in for CameraX core's DeviceQuirks under the shrunk name the code uses: a holds the quirks this device loads,
// none on the JVM host, which is no camera device.
package M;

import java.util.List;

public final class b_2 {
    public static final E.T0_2 a = new E.T0_2(List.of());
}
