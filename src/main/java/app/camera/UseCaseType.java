/*
 * Enumerates the camera use case kinds that SurfaceFactory receives when it creates surfaces.
 */
package app.camera;

public enum UseCaseType {
    IMAGE_CAPTURE,

    PREVIEW,

    IMAGE_ANALYSIS,

    VIDEO_CAPTURE,

    STREAM_SHARING,

    METERING_REPEATING;
}
