/*
 * Frame layout holding a single PhotoWebView, created with an empty points array "[]" and
 * stretched to fill the container.
 */
package app.scan;

import android.widget.FrameLayout;
import com.facebook.react.uimanager.ThemedReactContext;

public final class PhotoWebContainer extends FrameLayout {
    public final PhotoWebView webView;

    public PhotoWebContainer(ThemedReactContext context) {
        super(context);
        PhotoWebView photoWebView = new PhotoWebView(context);
        photoWebView.pointsJson = "[]";
        this.webView = photoWebView;
        setClipChildren(true);
        setClipToPadding(true);
        addView(this.webView, new FrameLayout.LayoutParams(-1, -1));
    }

    public final PhotoWebView getWebView() {
        return this.webView;
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Laying the web view out directly makes it match the new size at once, without waiting
        // for a layout pass.
        this.webView.layout(0, 0, width, height);
    }
}
