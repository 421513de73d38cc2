/*
 * Registers a native WebView-backed view for React Native that loads a bundled HTML page and
 * pushes point data into it from JS props. createViewInstance configures the WebView and loads the
 * page, setPoints stores each new JSON value on the web view and calls the page's setPoints
 * function, and a tap event from the page is exposed to JS as onPhotoPress.
 */
package com.pelrafen;

import kotlin.Pair;

import kotlin.io.CloseableKt;

import kotlin.collections.MapsKt;

import app.scan.PhotoWebContainer;
import app.scan.WebViewEventClient;
import app.scan.PhotoWebView;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import org.json.JSONObject;

public final class InventoryMapViewManager extends SimpleViewManager<PhotoWebContainer> {
    @Override
    public String getName() {
        return "InventoryMap";
    }

    @Override
    public PhotoWebContainer createViewInstance(ThemedReactContext context) {
        try {
            PhotoWebContainer container = new PhotoWebContainer(context);
            WebView webView = container.getWebView();
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(false);
            settings.setAllowContentAccess(false);
            settings.setMixedContentMode(1);
            settings.setCacheMode(-1);
            settings.setSupportZoom(false);
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setUserAgentString("PandianPaidang/2.8.2 (+https://inventory.example/inventory/app/) " + settings.getUserAgentString());
            webView.setWebViewClient(new WebViewEventClient(context, container));
            InputStream open = context.getAssets().open("inventory-map.html");
            InputStreamReader inputStreamReader = new InputStreamReader(open, Charsets.UTF_8);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
            String html;
            // The reader is closed on both paths: through closeFinally when reading throws, and
            // directly after a successful read.
            try {
                html = TextStreamsKt.readText(bufferedReader);
            } catch (Throwable th) {
                CloseableKt.closeFinally(bufferedReader, th);
                throw th;
            }
            bufferedReader.close();
            webView.loadDataWithBaseURL("https://inventory.example/inventory/map/", html, "text/html", "UTF-8", null);
            return container;
        } catch (IOException e) {
            // createViewInstance cannot declare IOException, so the asset read error is rethrown
            // unchecked instead of being wrapped.
            throw sneakyThrow(e);
        }
    }

    @ReactProp(name = "pointsJson")
    public final void setPoints(PhotoWebContainer view, String pointsJson) {
        view.getWebView().setPointsJson(pointsJson == null ? "[]" : pointsJson);
        PhotoWebView photoWebView = view.getWebView();
        photoWebView.evaluateJavascript("window.setPoints && window.setPoints(JSON.parse("
                + JSONObject.quote(photoWebView.pointsJson) + "))", null);
    }

    @Override
    public void onDropViewInstance(PhotoWebContainer view) {
        view.getWebView().stopLoading();
        view.getWebView().destroy();
        super.onDropViewInstance(view);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name topPhotoPress to the onPhotoPress prop on the JS side.
        Pair photoPress = new Pair("topPhotoPress", MapsKt.mapOf(new Pair("registrationName", "onPhotoPress")));
        return MapsKt.mapOf(new Pair[]{photoPress});
    }

    // Lets a checked exception pass through without being declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
