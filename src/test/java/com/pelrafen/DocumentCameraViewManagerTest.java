/*
 * Drives the InventoryDocumentCameraView manager that the started host registered. It creates a
 * view with tag 11, sets properties through updateProperties, sends commands through
 * receiveCommand, and gathers every dispatched event. Each frame is a JPEG drawn here with AWT;
 * its path goes into the system property inventory.camera.frame, which the camera reads frames
 * from. run steps the main looper in 50 ms increments until enough events of a name have arrived.
 * The tests cover page detection and stability, switching active off and on, photo capture, tap
 * selection between the pages of a spread, and the error codes.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import app.scan.InventoryDocumentCamera;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.Event;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The document camera view as the host registered it, on frames the camera stand-in serves from a file. */
@RunWith(RobolectricTestRunner.class)
public class DocumentCameraViewManagerTest {
    /**
     * Holds the JPEG frames, each written fresh per test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Every event from the dispatcher; named filters them by name and by view tag.
     */
    private final List<Event> events = new ArrayList<>();
    private DocumentCameraViewManager manager;
    private InventoryDocumentCamera view;

    @After
    public void drop() {
        // Clearing the property means a later test that opens with no frame, such as
        // cameraFailuresBecomeErrorEvents, really has no frame source.
        if (view != null) manager.onDropViewInstance(view);
        System.clearProperty("inventory.camera.frame");
    }

    // A 640x480 frame, dark background; pages is a list of light rectangles {left, top, right, bottom}, gutter a dark
    // column inside them (0 for none).
    private File frame(String name, int gutter, int[]... pages) throws Exception {
        // Page rectangles are in pixels of this 640x480 frame. For example, {160, 96, 480, 400}
        // spans x 0.25 to 0.75 and y 0.2 to 0.833.
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(35, 38, 42));
        g.fillRect(0, 0, 640, 480);
        g.setColor(new Color(236, 234, 228));
        for (int[] p : pages) g.fillRect(p[0], p[1], p[2] - p[0], p[3] - p[1]);
        g.setColor(new Color(120, 120, 120));
        // A 6 px mid-grey column centred on the gutter x, as tall as the first page, drawn over
        // the pages so that it splits them.
        if (gutter > 0) g.fillRect(gutter - 3, pages[0][1], 6, pages[0][3] - pages[0][1]);
        File file = tmp.newFile(name + ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    private InventoryDocumentCamera open(File frame, boolean granted, Map<String, Object> props) {
        // A null frame leaves the property unset.
        if (frame != null) System.setProperty("inventory.camera.frame", frame.getPath());
        Application application = RuntimeEnvironment.getApplication();
        // Without the grant, opening yields camera_permission_missing.
        if (granted) shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        JsCaller app = JsCaller.start();
        // The listener is added before the view exists, so no event from its start is missed.
        app.context.getEventDispatcher().addListener(events::add);
        manager = (DocumentCameraViewManager) app.context.viewManagers.get("InventoryDocumentCameraView");
        view = manager.createView(11, new ThemedReactContext((ReactApplicationContext) app.context, app.activity, 1));
        manager.updateProperties(view, Arguments.makeNativeMap(props));
        // Full width and height in the activity, so the view is laid out with a real size; the tap
        // test reads that size.
        app.activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    private void set(String prop, Object value) {
        manager.updateProperties(view, Arguments.makeNativeMap(Map.of(prop, value)));
    }

    private List<ReadableMap> named(String name) {
        List<ReadableMap> found = new ArrayList<>();
        for (Event event : events) {
            // Events from other view tags are ignored.
            if (event.f().equals(name) && event.getViewTag() == 11) found.add(event.i());
        }
        return found;
    }

    // Runs the main looper and its clock (which the analyzer's 180 ms frame spacing reads) for about millis of real time,
    // or until count events of that name came.
    private List<ReadableMap> run(long millis, String name, int count) throws InterruptedException {
        // Each round advances the looper clock 50 ms and sleeps 10 ms, giving background work real
        // time to run. With count Integer.MAX_VALUE the loop always runs the full millis, which is
        // how the tests count events over a fixed window.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && named(name).size() < count) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return named(name);
    }

    private List<ReadableMap> await(String name, int count) throws InterruptedException {
        // Waits up to 60 s; on failure the message lists the events that did arrive.
        List<ReadableMap> found = run(60_000, name, count);
        assertTrue(name + " x" + count + " in " + found, found.size() >= count);
        return found;
    }

    @Test
    public void detectsThePageAndMarksItStableAfterThreeMatchingFrames() throws Exception {
        open(frame("page", 0, new int[] {160, 96, 480, 400}), true, Map.of());
        List<ReadableMap> seen = await("topDocumentDetected", 5);
        ReadableMap first = seen.get(0);
        assertTrue(first.getBoolean("detected"));
        assertEquals("single", first.getString("page"));
        assertTrue(first.getDouble("confidence") >= 0.48);
        ReadableArray points = first.getArray("points");
        // The page rectangle divided by the frame size: 160/640, 96/480, 480/640, 400/480.
        double[][] expected = {{0.25, 0.2}, {0.75, 0.2}, {0.75, 0.833}, {0.25, 0.833}};
        assertEquals(4, points.size());
        for (int i = 0; i < 4; i++) {
            assertEquals(expected[i][0], points.getMap(i).getDouble("x"), 0.02);
            assertEquals(expected[i][1], points.getMap(i).getDouble("y"), 0.02);
        }
        // Frames 0 to 2 are not stable, and frames 3 and 4 are.
        for (int i = 0; i < 5; i++) assertEquals("frame " + i, i >= 3, seen.get(i).getBoolean("stable"));
        assertTrue(seen.get(4).getDouble("fps") > 0);

        set("active", false);
        // The first window lets frames already in progress arrive. An equal count in the second
        // window shows no frames are analyzed while the view is inactive.
        int before = run(1500, "topDocumentDetected", Integer.MAX_VALUE).size();
        assertEquals(before, run(1500, "topDocumentDetected", Integer.MAX_VALUE).size());
        // Turned off again before the camera provider answers: the camera is not bound.
        set("active", true);
        set("active", false);
        assertEquals(before, run(1500, "topDocumentDetected", Integer.MAX_VALUE).size());

        // A frame with no page, picked up when the view turns active again.
        System.setProperty("inventory.camera.frame", frame("blank", 0).getPath());
        set("active", true);
        // Index before is the first detection after the view turns active again.
        ReadableMap blank = await("topDocumentDetected", before + 1).get(before);
        assertEquals(false, blank.getBoolean("detected"));
        assertEquals("none", blank.getString("page"));
        assertEquals(0.0, blank.getDouble("confidence"), 0);
        assertEquals(0, blank.getArray("points").size());
    }

    @Test
    public void captureWritesAPhotoEachTime() throws Exception {
        open(frame("page", 0, new int[] {160, 96, 480, 400}), true, Map.of());
        await("topDocumentDetected", 1);
        manager.receiveCommand(view, "capture", null);
        ReadableMap first = await("topDocumentPhotoCaptured", 1).get(0);
        // The second capture goes through the numeric command id from getCommandsMap, so both
        // forms of the command are exercised.
        manager.receiveCommand(view, manager.getCommandsMap().get("capture"), null);
        ReadableMap second = await("topDocumentPhotoCaptured", 2).get(1);
        // Each photo lands in this cache subdirectory with a name ending in "-original.jpg", and
        // each capture gets a different path.
        File cameraDir = new File(view.getContext().getCacheDir(), "inventory-document-camera");
        for (ReadableMap photo : List.of(first, second)) {
            File written = new File(photo.getString("path"));
            assertEquals(cameraDir, written.getParentFile());
            assertTrue(written.getName().endsWith("-original.jpg"));
            assertTrue(written.isFile());
        }
        assertNotEquals(first.getString("path"), second.getString("path"));
        assertTrue(named("topDocumentCameraError").isEmpty());
    }

    @Test
    public void tapSelectsThePageThatPreferredPageXThenDetects() throws Exception {
        // A two-page spread across the frame, split by a dark gutter at x 290.
        open(frame("spread", 290, new int[] {14, 90, 622, 400}), true, Map.of("preferredPageX", 0.25));
        assertEquals("left", await("topDocumentDetected", 1).get(0).getString("page"));

        long now = SystemClock.uptimeMillis();
        // A tap at three quarters of the view's width and half its height: down, then up 50 ms
        // later.
        float x = view.getWidth() * 0.75f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ReadableMap selected = await("topDocumentPageSelected", 1).get(0);
        // The selection reports x as a fraction of the view width.
        assertEquals(0.75, selected.getDouble("x"), 0.01);

        // The JS side answers with the selected side as preferredPageX.
        set("preferredPageX", selected.getDouble("x"));
        int before = named("topDocumentDetected").size();
        // Frames analyzed before the new preferredPageX arrived may still report left, so the
        // check uses the last of three further detections.
        List<ReadableMap> seen = await("topDocumentDetected", before + 3);
        assertEquals("right", seen.get(seen.size() - 1).getString("page"));
    }

    @Test
    public void cameraFailuresBecomeErrorEvents() throws Exception {
        open(null, false, Map.of());
        assertEquals("camera_permission_missing", await("topDocumentCameraError", 1).get(0).getString("code"));

        // Granted, but the camera stand-in has no frame source and refuses to bind.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        set("active", false);
        // Cleared so the next error is at index 0.
        events.clear();
        set("active", true);
        assertEquals("camera_start_failed", await("topDocumentCameraError", 1).get(0).getString("code"));

        manager.receiveCommand(view, "capture", null);
        // Capture with no bound camera adds a second error event.
        assertEquals("camera_not_ready", await("topDocumentCameraError", 2).get(1).getString("code"));
    }
}
