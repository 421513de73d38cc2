// Stand-in for CameraX's SessionProcessorUtil: an operation is supported when there are no capabilities to restrict
// it or they list it; a focus point has no per-mode parts to drop, so it is kept as it is.
package capabilities;

import app.camera.CameraCapabilities;
import metering.FocusPoint;

public final class CapabilityChecker {
    public static boolean isSupported(CameraCapabilities capabilities, int[] operations) {
        int[] supported = capabilities == null ? null : capabilities.getSupportedFeatures();
        if (supported == null) {
            return true;
        }
        for (int operation : operations) {
            boolean found = false;
            for (int feature : supported) {
                found |= feature == operation;
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static FocusPoint mapPoint(CameraCapabilities capabilities, FocusPoint focusPoint) {
        return focusPoint;
    }
}
