package app.scan;

import android.graphics.Bitmap;

import org.opencv.core.Point;

/**
 * One document bitmap from DocumentDetector.processBitmap: the output image, whether it was cropped, the detection
 * confidence, the input bitmap's size and the corners as fractions of that size (null when none).
 */
public final class Detection {
    public final Bitmap image;
    public final boolean cropped;
    public final double confidence;
    public final int width;
    public final int height;
    public final Point[] points;

    public Detection(Bitmap image, boolean cropped, double confidence, int width, int height, Point[] points) {
        this.image = image;
        this.cropped = cropped;
        this.confidence = confidence;
        this.width = width;
        this.height = height;
        this.points = points;
    }
}
