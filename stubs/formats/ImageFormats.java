// Stand-in for Fresco's DefaultImageFormats under the name the code uses (formats as MIME types).
package formats;

public final class ImageFormats {
    public static final String DEFAULT = "image/jpeg";
}
