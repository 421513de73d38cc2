/*
 * Drives the InventoryMap view manager the way React Native would. It creates view 21, then
 * inspects the WebView's shadow for the loaded HTML asset and the scripts that push points. It
 * also checks how the WebViewClient answers link requests. Events dispatched through the context
 * are collected in a list. request fakes a tapped or scripted link, and pushed recovers the JSON
 * string from the last script run.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import app.scan.PhotoWebContainer;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The map view loads its page, hands it the points and turns photo taps into onPhotoPress. */
@RunWith(RobolectricTestRunner.class)
public class InventoryMapViewManagerTest {
    // The request a tap (or a script) on a link makes.
    private static WebResourceRequest request(String url, boolean gesture) {
        // Only the URL and the gesture flag vary; every fake request is a GET in the main frame,
        // not a redirect.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return gesture; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    // The points the last script handed to window.setPoints, as the page's JSON.parse receives them.
    private static String pushed(ShadowWebView shadow) throws JSONException {
        // The expected script is this head, then one JSON string literal, then "))".
        String js = shadow.getLastEvaluatedJavascript(), head = "window.setPoints && window.setPoints(JSON.parse(";
        assertTrue(js, js.startsWith(head) && js.endsWith("))"));
        // JSONTokener turns the quoted literal back into the string the page's JSON.parse gets, so
        // the literal "[]" yields [].
        return (String) new JSONTokener(js.substring(head.length(), js.length() - 2)).nextValue();
    }

    @Test
    public void loadsThePageSendsPointsAndReportsPhotoTaps() throws Exception {
        JsCaller app = JsCaller.start();
        List<Event> events = new ArrayList<>();
        app.context.getEventDispatcher().addListener(events::add);
        InventoryMapViewManager manager = (InventoryMapViewManager) app.context.viewManagers.get("InventoryMap");
        // Tag 21 is checked later as the view tag of the photo event.
        PhotoWebContainer view = manager.createView(21, new ThemedReactContext((ReactApplicationContext) app.context, app.activity, 1));
        WebView web = view.getWebView();
        ShadowWebView shadow = shadowOf(web);

        ShadowWebView.LoadDataWithBaseURL page = shadow.getLastLoadDataWithBaseURL();
        assertEquals("https://inventory.example/inventory/map/", page.baseUrl);
        // The page must be the asset's exact bytes decoded as UTF-8.
        assertEquals(new String(app.context.getAssets().open("inventory-map.html").readAllBytes(), StandardCharsets.UTF_8), page.data);
        assertEquals("text/html", page.mimeType);
        assertTrue(web.getSettings().getJavaScriptEnabled());

        // Quotes and a newline in the note check that escaping survives the trip through the
        // script.
        String points = "[{\"id\":\"p-1\",\"latitude\":31.23,\"longitude\":121.47,\"note\":\"a \\\"b\\\"\\n\"}]";
        manager.updateProperties(view, Arguments.makeNativeMap(Map.of("pointsJson", points)));
        assertEquals(points, pushed(shadow));
        // Running "0" replaces the last script, so the next check proves onPageFinished pushed the
        // points again.
        web.evaluateJavascript("0", null);
        // The page finishing makes the manager push the points it already holds.
        shadow.getWebViewClient().onPageFinished(web, page.baseUrl);
        assertEquals(points, pushed(shadow));
        // A HashMap because Map.of refuses null values. A null pointsJson must push an empty list.
        Map<String, Object> none = new HashMap<>();
        none.put("pointsJson", null);
        manager.updateProperties(view, Arguments.makeNativeMap(none));
        assertEquals("[]", pushed(shadow));

        // Only a user's tap on a photo link becomes onPhotoPress; every navigation stays out of the view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("inventory-photo://p-1", true)));
        // A request without a gesture, and one whose id is "bad.id", are still taken out of the
        // view but add no event; the list stays at one.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("inventory-photo://p-1", false)));
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("inventory-photo://bad.id", true)));
        assertEquals(1, events.size());
        // The one event is checked against topPhotoPress, tag 21 and photo id p-1.
        assertEquals("topPhotoPress", events.get(0).f());
        assertEquals(21, events.get(0).getViewTag());
        assertEquals("p-1", events.get(0).i().getString("photoId"));
        // The exported constants link topPhotoPress to the JS prop onPhotoPress.
        assertEquals("onPhotoPress", ((Map<?, ?>) manager.getExportedCustomDirectEventTypeConstants().get("topPhotoPress")).get("registrationName"));

        // The attribution links open outside the view; other pages open nowhere.
        for (String link : List.of("https://www.openstreetmap.org/copyright", "https://www.tianditu.gov.cn/")) {
            // Handled inside the view, and the activity starts an ACTION_VIEW intent with the
            // exact URL.
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, request(link, true)));
            Intent opened = shadowOf(app.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }
        // Another https page is also kept out of the view, but no activity starts.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, request("https://example.com/", true)));
        assertNull(shadowOf(app.activity).getNextStartedActivity());
    }
}
