// Stand-in for CameraX's FocusMeteringAction (type only here).
package metering;

public class FocusPoint {
}
