/*
 * WebView that stores a points JSON string for its page and keeps a touch gesture for itself while
 * it lasts.
 */
package app.scan;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoWebView extends WebView {
    public String pointsJson;

    public final String getPointsJson() {
        return this.pointsJson;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        ViewParent parent = getParent();
        if (parent != null) {
            // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL. Every other action asks the parents
            // not to intercept, so a scrolling parent cannot take over a drag, and the gesture's
            // end releases that hold.
            parent.requestDisallowInterceptTouchEvent(motionEvent.getActionMasked() != 1 && motionEvent.getActionMasked() != 3);
        }
        return super.onTouchEvent(motionEvent);
    }

    public final void setPointsJson(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.pointsJson = str;
    }

    public PhotoWebView(Context context) {
        super(context);
    }
}
