// Stand-in for Fresco's EncodedImage under the names the code uses; metadata comes from BitmapFactory.
package images;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import references.ManagedReference;

public class ImageData {
    public final ManagedReference reference;
    // The image's MIME type.
    public String imageFormat;
    public ColorSpace transcodeHint;

    public ImageData(ManagedReference reference) {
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
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        imageFormat = options.outMimeType;
        transcodeHint = options.outColorSpace;
    }

    public void close() {
        ManagedReference.closeQuietly(reference);
    }
}
