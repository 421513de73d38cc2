// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat.
package content;

import android.net.Uri;
import android.os.Bundle;

/**
 * build gives Object, not androidx's ContentInfoCompat.
 */
public interface ContentBuilder {
    void setLinkUri(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
