// Stand-in for CameraX's ImmutableZoomState.
package zoom;

import imaging.CameraZoomState;

public final class ZoomStateImpl implements CameraZoomState {
    public final float zoomRatio;
    public final float maxZoom;
    public final float minZoom;
    /**
     * This stub has no getLinearZoom, unlike CameraX's ZoomState, which exposes it.
     */
    public final float linearZoom;

    public ZoomStateImpl(float zoomRatio, float maxZoom, float minZoom, float linearZoom) {
        this.zoomRatio = zoomRatio;
        this.maxZoom = maxZoom;
        this.minZoom = minZoom;
        this.linearZoom = linearZoom;
    }

    @Override
    public float getZoomRatio() {
        return zoomRatio;
    }

    @Override
    public float getMinZoom() {
        return minZoom;
    }

    @Override
    public float getMaxZoom() {
        return maxZoom;
    }
}
