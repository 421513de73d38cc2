// Stand-in for CameraX's SurfaceProcessorInternal: receives the output surfaces it renders into.
package dualsurface;

public interface SurfaceProcessorHandle {
    void onOutputSurface(Object surfaceOutput);
}
