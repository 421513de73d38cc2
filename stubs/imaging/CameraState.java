// Stand-in for CameraX's ExposureState (type only here).
package imaging;

public interface CameraState {
}
