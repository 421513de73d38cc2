/*
 * Bundles the session config, use case config, stream spec and capture types fixed at construction
 * with two mutable flags, attached and active. Both flags start false and are flipped directly by
 * callers, and toString prints all six values.
 */
package app.camera;

import java.util.List;
import androidx.camera.core.impl.StreamSpec;

public final class UseCaseAttachInfo {
    public final SessionConfig sessionConfig;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final List captureTypes;
    public boolean attached = false;
    public boolean active = false;

    public UseCaseAttachInfo(SessionConfig sessionConfig, UseCaseConfig useCaseConfig, StreamSpec streamSpec, List captureTypes) {
        this.sessionConfig = sessionConfig;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
        this.captureTypes = captureTypes;
    }

    public String toString() {
        return "UseCaseAttachInfo{mSessionConfig=" + sessionConfig + ", mUseCaseConfig=" + useCaseConfig + ", mStreamSpec=" + streamSpec + ", mCaptureTypes=" + captureTypes + ", mAttached=" + attached + ", mActive=" + active + "}";
    }
}
