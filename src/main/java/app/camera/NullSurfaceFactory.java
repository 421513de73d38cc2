/*
 * Callers that get this factory must handle a null SurfaceHandle for every use case type and
 * stabilization mode.
 */
package app.camera;

/** A SurfaceFactory that always returns null; used as {@link SurfaceFactory#DEFAULT_FACTORY}. */
public final class NullSurfaceFactory implements SurfaceFactory {

    @Override
    public final SurfaceHandle createSurface(UseCaseType useCaseType, int stabilizationMode) {
        return null;
    }
}
