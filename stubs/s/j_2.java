// Stand-in for camera2-interop's CameraCharacteristicsCompat under the shrunk name the code uses: a is get.
package s;

import android.hardware.camera2.CameraCharacteristics;

public class j_2 {
    private final CameraCharacteristics characteristics;

    public j_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    public Object a(CameraCharacteristics.Key key) {
        return characteristics.get(key);
    }
}
