// Stand-in for androidx.core's ViewCompat.performReceiveContent: a platform ContentInfo goes to the view's own
// performReceiveContent; other content is returned unconsumed.
package content;

import android.view.ContentInfo;

import widget.RichEditText;

public final class ViewContent {
    public static Object performReceiveContent(RichEditText view, Object content) {
        return content instanceof ContentInfo ? view.performReceiveContent((ContentInfo) content) : content;
    }
}
