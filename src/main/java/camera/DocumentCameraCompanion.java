package camera;

/**
 * The Kotlin companion object of DocumentCameraViewManager; it has no members.
 */
public final class DocumentCameraCompanion {
}
