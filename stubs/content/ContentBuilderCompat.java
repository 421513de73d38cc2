// Stand-in for androidx.core's ContentInfoCompat builder below API 31: it holds the parts, and build() gives them as
// the content (there is no platform ContentInfo to build).
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class ContentBuilderCompat implements ContentBuilder {
    public ClipData clip;
    public int source;
    public Uri linkUri;
    public Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public Object build() {
        return this;
    }
}
