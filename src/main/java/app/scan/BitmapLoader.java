/*
 * Decodes an image file scaled down so its longer side fits i and its shorter side fits i2, and
 * never enlarges it. A bounds-only pass reads the size first. A power-of-two inSampleSize then
 * does the coarse reduction, and a density ratio does the rest during the single real decode.
 */
package app.scan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import kotlin.math.MathKt;

public final class BitmapLoader {

    /**
     * i limits the longer side, i2 limits the shorter side, and z asks for a mutable bitmap.
     */
    public static Bitmap decodeScaled(String str, int i, int i2, boolean z) {
        // Both limits must be positive; zero or a negative value throws before the file is read.
        if (!(i > 0 && i2 > 0)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; a non-positive size
        // means the file could not be read as an image.
        BitmapFactory.decodeFile(str, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("照片尺寸无效");
        }
        // The scale factor is capped at 1. E.g. 4000x3000 with limits 1000 and 900: min(1000/4000,
        // 900/3000) = 0.25.
        double min = Math.min(1.0d, Math.min((double) i / Math.max(options.outWidth, options.outHeight), (double) i2 / Math.min(options.outWidth, options.outHeight)));
        // Largest power-of-two sample size that does not undershoot the target
        int i3 = 1;
        int i4 = 1;
        while ((long) i3 * 2 <= 1.0d / min) {
            i3 *= 2;
            i4 = i3;
        }
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inSampleSize = i4;
        options2.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options2.inMutable = z;
        // Density scaling performs the remaining fractional downscale during decode
        options2.inScaled = true;
        options2.inDensity = 1000000;
        // The factor left after sampling, expressed as a density ratio. E.g. scale 0.3: the loop
        // picks 2, so 0.3*2*1000000 = 600000, a further 0.6; the value is clamped to at least 1.
        int u = MathKt.roundToInt((min * i4) * options2.inDensity);
        if (u < 1) {
            u = 1;
        }
        options2.inTargetDensity = u;
        Bitmap decodeFile = BitmapFactory.decodeFile(str, options2);
        if (decodeFile == null) {
            throw new IllegalStateException("照片解码失败");
        }
        // Density 0 marks the bitmap as having no density, so it is not rescaled again when drawn.
        decodeFile.setDensity(0);
        return decodeFile;
    }
}
