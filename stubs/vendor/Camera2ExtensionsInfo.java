// Stand-in for CameraX's Camera2ExtensionsInfo (type only here).
package vendor;

public final class Camera2ExtensionsInfo {
}
