// Stand-in for CameraX's image-writer queue callback: queueImage takes the next image.
package app.camera;

public interface ImageSink {
    void queueImage(ImageHolder image);
}
