/*
 * Tests the InventoryDiagnostics module, called by name through JsCaller, on its report, its route
 * breadcrumbs, its script fault records and the uncaught exception handler the app installs. Every
 * test starts as a new process. start saves the platform's default handler, resets the diagnostics
 * statics by reflection, installs a handler that collects errors, and runs Application.onCreate
 * again so the app's handler goes in on top of it. restore puts the saved handler back.
 * getDiagnostics resolves a JSON string, which diagnostics parses; routes reads recentRoutes from
 * it and strips each entry's timestamp prefix.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
public class CrashDiagnosticsModuleTest {
    /**
     * Errors the app's handler passed on to the collecting default handler;
     * theInstalledHandlerRecordsANativeFaultAndHandsItOn expects exactly one here.
     */
    private final List<Throwable> handedOn = new ArrayList<>();
    /**
     * The default handler in place before the test, so restore can put it back.
     */
    private Thread.UncaughtExceptionHandler platform;
    private JsCaller app;

    @Before
    public void start() throws Exception {
        // Saved before restart, which replaces the default handler.
        platform = Thread.getDefaultUncaughtExceptionHandler();
        // Robolectric keeps the classes' statics from test to test, so the application starts again as a new process.
        restart();
        app = JsCaller.start();
    }

    @After
    public void restore() {
        // Without this, the collecting lambda and the app's handler would stay the JVM default for
        // the tests that run after this one.
        Thread.setDefaultUncaughtExceptionHandler(platform);
    }

    /**
     * What a new process starts with: the diagnostics object not installed and holding no routes, and a
     * platform handler before the app's (so the app's handler hands a fault on instead of ending the test JVM).
     */
    private void newProcess() throws Exception {
        // With the flag false, the next onCreate installs again, just as in a fresh process.
        Field installed = InventoryCrashDiagnostics.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        Field breadcrumbs = InventoryCrashDiagnostics.class.getDeclaredField("breadcrumbs");
        breadcrumbs.setAccessible(true);
        ((Collection<?>) breadcrumbs.get(null)).clear();
        // Installed before onCreate runs, so the app's handler has this one to pass faults on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
    }

    private void restart() throws Exception {
        newProcess();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private JSONObject diagnostics() throws Throwable {
        return new JSONObject((String) app.call("InventoryDiagnostics", "getDiagnostics"));
    }

    private void breadcrumb(String route) throws Throwable {
        app.call("InventoryDiagnostics", "breadcrumb", route);
    }

    private List<String> routes() throws Throwable {
        JSONArray entries = diagnostics().getJSONArray("recentRoutes");
        List<String> routes = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            // Each entry is a 13-digit millisecond timestamp, a colon, then the route:
            // "1700000000000:Home" gives "Home" from index 14 onward.
            assertTrue(entries.getString(i).matches("[0-9]{13}:.*"));
            routes.add(entries.getString(i).substring(14));
        }
        return routes;
    }

    private File file(String name) {
        // The app's files directory, where inventory-navigation.json and inventory-last-fault.json
        // are stored.
        return new File(app.context.getFilesDir(), name);
    }

    @Test
    public void getDiagnosticsReportsVersionDeviceMemoryRoutesFaultAndExits() throws Throwable {
        ActivityManager manager = app.context.getSystemService(ActivityManager.class);
        // One recorded ANR exit, which the report should list as reason "not_responding" with its
        // timestamp under "at".
        shadowOf(manager).addApplicationExitInfo(ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName("com.pelrafen").setReason(ApplicationExitInfo.REASON_ANR).setTimestamp(1_700_000_000_000L).build());
        breadcrumb("Checklist");
        assertEquals(true, app.call("InventoryDiagnostics", "recordScriptError", "TypeError", "at render"));
        JSONObject report = diagnostics();
        assertEquals(1, report.getInt("schema"));
        assertEquals("2.9.7", report.getString("version"));
        assertEquals(45, report.getInt("versionCode"));
        assertEquals(Build.MODEL, report.getString("model"));
        assertEquals(35, report.getInt("sdk"));
        assertTrue(report.has("availableMemoryMb") && report.has("processPssKb") && report.getLong("javaMaxMb") > 0);
        assertEquals(List.of("Checklist"), routes());
        assertEquals("TypeError", report.getJSONObject("lastFault").getString("type"));
        JSONObject exit = report.getJSONArray("processExits").getJSONObject(0);
        assertEquals("not_responding", exit.getString("reason"));
        assertEquals(1_700_000_000_000L, exit.getLong("at"));
    }

    @Test
    public void breadcrumbsKeepTheLast40ValidRoutesAndSurviveARestart() throws Throwable {
        // Rejected routes: empty, a leading digit, a hyphen, non-Latin letters, and 52 characters.
        // Then 45 valid routes, of which only the last 40 (Route5 to Route44) are kept.
        for (String invalid : List.of("", "1Home", "Scan-2", "检查", "A" + "b".repeat(51))) breadcrumb(invalid);
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            breadcrumb("Route" + i);
            if (i >= 5) expected.add("Route" + i);
        }
        // A 51-character route is still accepted. As the 41st entry it pushes out Route5, leaving
        // Route6 to Route44 and this one.
        breadcrumb("A" + "b".repeat(50));
        expected.remove(0);
        expected.add("A" + "b".repeat(50));
        assertEquals(expected, routes());
        restart();
        // The same list comes back after the in-memory state is reset, so it was reloaded from the
        // navigation file.
        assertEquals(expected, routes());

        // Entries not written by breadcrumb are dropped on the next start.
        Files.write(file("inventory-navigation.json").toPath(), "[\"1700000000000:Home\",\"17:Short\",\"1700000000000:Bad-Route\",7]".getBytes());
        restart();
        assertEquals(List.of("Home"), routes());
    }

    @Test
    public void recordScriptErrorFiltersSecretsAndUrlsAndCapsTheFrames() throws Throwable {
        // The Authorization line, the URL line and the refresh_Token line are dropped whatever
        // their letter case, leaving only the render and commit frames.
        String frames = "at render (App.js:1)\nAuthorization: BEARER abc\nat fetch https://api.example/items\n"
                + "refresh_Token=xyz\nat commit (Store.js:9)";
        assertEquals(true, app.call("InventoryDiagnostics", "recordScriptError", "Type Error!<script>", frames));
        JSONObject fault = new JSONObject(new String(Files.readAllBytes(file("inventory-last-fault.json").toPath())));
        assertEquals("javascript", fault.getString("kind"));
        // Characters other than letters and digits are stripped from the type: "Type
        // Error!<script>" becomes "TypeErrorscript".
        assertEquals("TypeErrorscript", fault.getString("type"));
        assertEquals("at render (App.js:1)\nat commit (Store.js:9)", fault.getString("frames"));

        StringBuilder lines = new StringBuilder();
        // 100 frame lines, of which only the first 80 are kept, so the last kept line is "at f79".
        for (int i = 0; i < 100; i++) lines.append("at f").append(i).append('\n');
        app.call("InventoryDiagnostics", "recordScriptError", "RangeError", lines.toString());
        String[] kept = diagnostics().getJSONObject("lastFault").getString("frames").split("\n");
        assertEquals(80, kept.length);
        assertEquals("at f79", kept[79]);
        // 70 lines of 204 characters each come to 14,280 characters, which is cut to 12,000 even
        // though there are fewer than 80 lines.
        app.call("InventoryDiagnostics", "recordScriptError", "RangeError", ("at " + "x".repeat(200) + "\n").repeat(70));
        assertEquals(12_000, diagnostics().getJSONObject("lastFault").getString("frames").length());

        // A fault file that cannot be replaced reports false.
        file("inventory-last-fault.json").delete();
        // A directory in place of the fault file makes the write fail, and the call then resolves
        // false instead of rejecting.
        assertTrue(file("inventory-last-fault.json").mkdir());
        assertEquals(false, app.call("InventoryDiagnostics", "recordScriptError", "TypeError", "at render"));
    }

    @Test
    public void theInstalledHandlerRecordsANativeFaultAndHandsItOn() throws Throwable {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("upload failed", new IOException("timeout"));
        });
        worker.start();
        // The uncaught handler runs on the dying worker thread, so once join returns the fault has
        // been recorded and passed on.
        worker.join();
        assertEquals(1, handedOn.size());
        assertSame(IllegalStateException.class, handedOn.get(0).getClass());
        JSONObject fault = diagnostics().getJSONObject("lastFault");
        assertEquals("native", fault.getString("kind"));
        assertEquals("IllegalStateException", fault.getString("type"));
        String frames = fault.getString("frames");
        // Each throwable in the cause chain appears as its class name alone on its own line, the
        // cause after the thrown exception.
        assertTrue(frames.startsWith("java.lang.IllegalStateException\n"));
        assertTrue(frames.contains("\njava.io.IOException\n"));
    }
}
