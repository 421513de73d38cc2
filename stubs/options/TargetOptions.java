// Stand-in for CameraX's TargetConfig option ids.
package options;

public final class TargetOptions {
    public static final String OPTION_TARGET_NAME = "camerax.core.target.name";
}
