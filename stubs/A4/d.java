// Stand-in for androidx.core's InputContentInfoCompat base impl (merged class, kind 14 here) under the shrunk name
// the code uses: it keeps the content uri, its description and the link uri.
package A4;

import android.content.ClipDescription;
import android.net.Uri;

public class d {
    public final int kind;
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    public d(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
        this.kind = kind;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
