// Stand-in for CameraX's ThreadConfig option ids.
package options;

public final class ThreadOptions {
    public static final String OPTION_BACKGROUND_EXECUTOR = "camerax.core.thread.backgroundExecutor";
}
