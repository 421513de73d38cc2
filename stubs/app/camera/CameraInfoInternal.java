// Stand-in for CameraX's camera config as the adapter camera info reads it: its capabilities and options by key.
package app.camera;

public interface CameraInfoInternal {
    String ZOOM_KEY = "camerax.core.camera.zoomSupported";
    String TORCH_KEY = "camerax.core.camera.torchSupported";

    CameraCapabilities getCapabilities();

    Object retrieveOption(Object key, Object defaultValue);
}
