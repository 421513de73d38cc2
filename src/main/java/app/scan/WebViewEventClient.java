/*
 * Connects a PhotoWebView page to React. When a page finishes loading, it pushes the view's points
 * JSON into the page. It handles every navigation itself and always returns true, so the WebView
 * never follows a link. A user-tapped inventory-photo link becomes an event for the container, and
 * two fixed attribution links open in an external app.
 */
package app.scan;

import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.events.EventDispatcher;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;

public final class WebViewEventClient extends WebViewClient {
    public final ThemedReactContext reactContext;
    public final PhotoWebContainer container;

    public WebViewEventClient(ThemedReactContext reactContext, PhotoWebContainer container) {
        this.reactContext = reactContext;
        this.container = container;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        PhotoWebView photoWebView;
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        // Views other than PhotoWebView are ignored.
        if (webView instanceof PhotoWebView) {
            photoWebView = (PhotoWebView) webView;
        } else {
            photoWebView = null;
        }
        if (photoWebView != null) {
            // JSONObject.quote turns the points into a JavaScript string literal, so "[]" becomes
            // JSON.parse("[]"). The call does nothing if the page defines no window.setPoints.
            photoWebView.evaluateJavascript("window.setPoints && window.setPoints(JSON.parse(" + JSONObject.quote(photoWebView.getPointsJson()) + "))", null);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "view");
        Intrinsics.checkNotNullParameter(webResourceRequest, "request");
        String uri = webResourceRequest.getUrl().toString();
        Intrinsics.checkNotNullExpressionValue(uri, "toString(...)");
        boolean hasGesture = webResourceRequest.hasGesture();
        ThemedReactContext reactContext = this.reactContext;
        // Only links followed through a user gesture count; script-driven navigation is dropped.
        if (hasGesture && Intrinsics.areEqual(webResourceRequest.getUrl().getScheme(), "inventory-photo")) {
            String host = webResourceRequest.getUrl().getHost();
            if (host == null) {
                host = "";
            }
            Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,160}");
            Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
            if (pattern.matcher(host).matches()) {
                WritableMap createMap = Arguments.createMap();
                createMap.putString("photoId", host);
                View containerView = this.container;
                // With no dispatcher, no event is sent, but the navigation is still blocked by the
                // final return.
                EventDispatcher dispatcher = UIManagerHelper.getEventDispatcherForReactTag(reactContext, containerView.getId());
                if (dispatcher != null) {
                    // The container's surface id and view id direct the event to that view.
                    dispatcher.c(new DocumentCameraEvent(UIManagerHelper.getSurfaceId(containerView), containerView.getId(), createMap, 4));
                    return true;
                }
            }
        } else if (webResourceRequest.hasGesture() && (uri.equals("https://www.openstreetmap.org/copyright") || uri.equals("https://www.tianditu.gov.cn/"))) {
            try {
                reactContext.startActivity(new Intent("android.intent.action.VIEW", webResourceRequest.getUrl()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception unused) {
            }
        }
        return true;
    }
}
