// Stand-in for CameraX's UseCaseConfig option ids.
package camera;

public final class UseCaseOptions {
    public static final String OPTION_CAPTURE_CONFIG_UNPACKER = "camerax.core.useCase.captureConfigUnpacker";
}
