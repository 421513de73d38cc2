// Stand-in for OpenCV's Android-only org.opencv.android.Utils under the shrunk names the code uses: a = bitmapToMat,
// b = matToBitmap with its arguments reversed. Pixels are copied as RGBA bytes, as the Android library does.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public final class Utils {
    public static void a(Bitmap bitmap, Mat mat) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] argb = new int[w * h];
        // getPixels gives unpremultiplied colours, whereas OpenCV copies the bitmap's stored
        // bytes, which stay premultiplied unless unPremultiplyAlpha is set, so translucent pixels
        // can differ.
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[w * h * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[i * 4] = (byte) (argb[i] >> 16);
            rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
            rgba[i * 4 + 2] = (byte) argb[i];
            rgba[i * 4 + 3] = (byte) (argb[i] >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    public static void b(Bitmap bitmap, Mat mat) {
        int w = mat.cols(), h = mat.rows(), cn = mat.channels();
        if (mat.depth() != CvType.CV_8U || cn == 2 || cn > 4 || w != bitmap.getWidth() || h != bitmap.getHeight()) {
            throw new IllegalArgumentException("matToBitmap needs an 8-bit 1, 3 or 4 channel Mat of the bitmap's size");
        }
        byte[] data = new byte[w * h * cn];
        mat.get(0, 0, data);
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int r = data[i * cn] & 255;
            int g = cn == 1 ? r : data[i * cn + 1] & 255;
            int b = cn == 1 ? r : data[i * cn + 2] & 255;
            int a = cn == 4 ? data[i * cn + 3] & 255 : 255;
            argb[i] = a << 24 | r << 16 | g << 8 | b;
        }
        bitmap.setPixels(argb, 0, w, 0, 0, w, h);
    }
}
