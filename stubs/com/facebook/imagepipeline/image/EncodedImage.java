// Stand-in for Fresco's EncodedImage; metadata comes from BitmapFactory.
package com.facebook.imagepipeline.image;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import com.facebook.common.references.CloseableReference;

public class EncodedImage {
    public final CloseableReference reference;
    // The image's MIME type.
    public String imageFormat;
    public ColorSpace transcodeHint;

    public EncodedImage(CloseableReference reference) {
        this.reference = reference;
    }

    public void ensureMetadata() {
        if (imageFormat == null) {
            updateMetadata();
        }
    }

    public void updateMetadata() {
        byte[] bytes = (byte[]) reference.get();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The format is BitmapFactory's MIME type from a bounds-only decode, not Fresco's
        // ImageFormatChecker result; bytes that don't decode leave it null.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        imageFormat = options.outMimeType;
        transcodeHint = options.outColorSpace;
    }

    public void close() {
        CloseableReference.closeQuietly(reference);
    }
}
