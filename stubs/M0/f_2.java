// Stand-in for androidx.core's InputContentInfoCompat API-25 impl under the shrunk name the code uses: it wraps
// the platform InputContentInfo.
package M0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class f_2 {
    public final InputContentInfo a;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.a = new InputContentInfo(contentUri, description, linkUri);
    }
}
