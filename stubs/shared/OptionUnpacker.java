// Stand-in for CameraX's CaptureConfig.OptionUnpacker.
package shared;

import camera.CaptureConfigBuilder;
import camera.CaptureUseCaseConfig;

public interface OptionUnpacker {
    void unpack(CaptureUseCaseConfig config, CaptureConfigBuilder builder);
}
