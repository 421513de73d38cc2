// Stand-in for CameraX's ZoomState.
package imaging;

public interface CameraZoomState {
    float getZoomRatio();

    float getMinZoom();

    float getMaxZoom();
}
