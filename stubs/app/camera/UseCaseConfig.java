// Stand-in for CameraX's UseCaseConfig (type only here).
package app.camera;

public interface UseCaseConfig {
}
