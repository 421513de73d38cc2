/*
 * Single-method callback that receives the SurfaceOutput of a surface request.
 */
package app.camera;

public interface SurfaceRequestListener {
    void onSurfaceRequested(app.camera.SurfaceOutput surfaceRequest);
}
