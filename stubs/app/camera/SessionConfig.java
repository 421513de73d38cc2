// Stand-in for CameraX's SessionConfig (type only here).
package app.camera;

public class SessionConfig {
}
