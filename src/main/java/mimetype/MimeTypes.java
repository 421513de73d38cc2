/*
 * Looks up a MIME type from a path's extension, lowercased with the US locale. The lookup tries
 * the app override table, then the platform table, then a fallback map that holds only mkv and
 * glb.
 */
package mimetype;

import kotlin.collections.MapsKt;

import kotlin.Pair;

import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.Map;

public abstract class MimeTypes {
    public static final Map<String, String> extraMimeTypes = MapsKt.mapOf(new Pair("mkv", "video/x-matroska"), new Pair("glb", "model/gltf-binary"));

    public static final String getMimeType(String path) {
        String extension;
        int lastIndexOf = StringsKt.lastIndexOf(path, '.', StringsKt.getLastIndex(path), false);
        // A path with no dot, or ending in a dot such as "notes.", gives null. The last dot
        // anywhere in the path counts, so "dir.v2/file" yields "v2/file".
        if (lastIndexOf < 0 || lastIndexOf == path.length() - 1) {
            extension = null;
        } else {
            String substring = path.substring(lastIndexOf + 1);
            extension = substring;
        }
        if (extension == null) {
            return null;
        }
        // A fixed US locale keeps lowercasing free of locale-specific rules such as the Turkish
        // dotless i, so "MKV" always becomes "mkv".
        Locale locale = Locale.US;
        String lowerCase = extension.toLowerCase(locale);
        // App overrides first, then the system table, then the extra types above
        String mimeType = MimeTypeTables.overrides.get(lowerCase);
        if (mimeType == null) {
            mimeType = MimeTypeTables.system.getMimeTypeFromExtension(lowerCase);
        }
        // The fallback map is used only when both tables return null, and an unknown extension
        // still gives null.
        return mimeType == null ? extraMimeTypes.get(lowerCase) : mimeType;
    }
}
