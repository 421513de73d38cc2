package app.camera;

/**
 * An interface which creates surfaces based on configuration options.
 */
public interface SurfaceFactory {
    /**
     * A SurfaceFactory which does not create Surfaces.
     */
    NullSurfaceFactory DEFAULT_FACTORY = new NullSurfaceFactory();

    /**
     * Attempt to create a {@link SurfaceHandle} for the given use case type and mode;
     * may return null.
     */
    SurfaceHandle createSurface(UseCaseType useCaseType, int stabilizationMode);
}
