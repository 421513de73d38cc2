// Stand-in for CameraX's Config (type only here).
package app.camera;

public interface SurfaceHandle {
}
