/*
 * Exercises the InventoryShare module through a fresh JsCaller per test: WeChat sharing, the
 * preview chooser, refusal of paths outside the cache and files folders, and image checks. It also
 * covers building a report PDF, rendering its pages and the report limits. Started activities are
 * read from the application's shadow. The helpers write files, encode bitmaps of one colour and
 * return a call's rejection. Native graphics mode makes bitmaps really encode and decode, so
 * pixels can be read.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import com.facebook.react.bridge.ReadableMap;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InventoryShareModuleTest {
    /**
     * FileProvider URIs start with this prefix; cache and files paths appear under "cache/" and
     * "files/".
     */
    private static final String PROVIDER = "content://com.pelrafen.inventory.fileprovider/";
    private JsCaller app;
    /**
     * The application's shadow, whose getNextStartedActivity returns started intents one at a
     * time, or null when none are left.
     */
    private ShadowApplication started;

    @Before
    public void start() {
        app = JsCaller.start();
        started = shadowOf(app.activity.getApplication());
    }

    static File write(File file, byte[] bytes) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    /**
     * A single colour, so any pixel inside the drawn photo equals rgb(40, 90, 160); quality 90
     * affects only JPEG.
     */
    static byte[] image(int width, int height, Bitmap.CompressFormat format) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 90, out);
        return out.toByteArray();
    }

    /**
     * Returns the rejection, or fails the test when the call resolved.
     */
    private JsCaller.Rejected rejected(String method, Object... args) throws Throwable {
        try {
            app.call("InventoryShare", method, args);
        } catch (JsCaller.Rejected rejected) {
            return rejected;
        }
        throw new AssertionError(method + " resolved");
    }

    /**
     * Registers the package so the module's check finds WeChat installed.
     */
    private void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.context.getPackageManager()).installPackage(wechat);
    }

    @Test
    public void sharesToWechatOnlyWhenInstalledWithAFileProviderUri() throws Throwable {
        File zip = write(new File(app.context.getCacheDir(), "share/report.zip"), "PK".getBytes());
        // Without WeChat the call rejects and starts nothing.
        assertEquals("ERR_WECHAT_NOT_INSTALLED", rejected("shareFileToWechat", zip.getPath(), "盘点", "application/zip").code);
        assertNull(started.getNextStartedActivity());

        installWechat();
        assertNull(app.call("InventoryShare", "shareFileToWechat", "file://" + zip.getPath(), "盘点", " "));
        Intent send = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("application/zip", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        // cache/share/report.zip maps under the provider's cache root.
        assertEquals(PROVIDER + "cache/share/report.zip", stream.toString());
        // The URI is also in ClipData, which read-URI grants cover as well as the stream extra.
        assertEquals(stream, send.getClipData().getItemAt(0).getUri());
        assertEquals("盘点", send.getStringExtra(Intent.EXTRA_SUBJECT));
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking checks that both flags are set and allows any others.
        assertEquals(flags, send.getFlags() & flags);
    }

    @Test
    public void previewOpensAViewChooserForTheFile() throws Throwable {
        File pdf = write(new File(app.context.getFilesDir(), "reports/r.pdf"), "%PDF".getBytes());
        assertNull(app.call("InventoryShare", "previewFile", pdf.getPath(), "application/pdf"));
        Intent chooser = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("预览报表", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(PROVIDER + "files/reports/r.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // No type given: the viewer is still chosen, and a missing file still rejects.
        assertNull(app.call("InventoryShare", "previewFile", pdf.getPath(), null));
        assertEquals("预览报表", started.getNextStartedActivity().getStringExtra(Intent.EXTRA_TITLE));
        // A path that does not exist still rejects with the preview code.
        assertEquals("ERR_REPORT_PREVIEW", rejected("previewFile", pdf.getPath() + ".gone", null).code);
    }

    @Test
    public void refusesPathsOutsideTheAppsCacheAndFilesFolders() throws Throwable {
        installWechat();
        File cache = app.context.getCacheDir();
        // One file sits just outside the cache, the other in a sibling whose name begins with the
        // cache folder's name. That sibling catches a bare string prefix check.
        write(new File(cache.getParentFile(), "secret.png"), image(8, 8, Bitmap.CompressFormat.PNG));
        write(new File(cache.getParentFile(), cache.getName() + "2/x.png"), image(8, 8, Bitmap.CompressFormat.PNG));
        // The three paths are the parent folder, an escape through "..", and the look-alike
        // sibling.
        for (String path : List.of(cache.getParent() + "/secret.png", cache + "/../secret.png", cache + "2/x.png")) {
            JsCaller.Rejected share = rejected("shareFileToWechat", path, "t", "application/zip");
            assertEquals("ERR_INVENTORY_FILE_SHARE: share_file_outside_app_storage", share.getMessage());
            assertEquals("ERR_REPORT_PREVIEW", rejected("previewFile", path, "image/png").code);
            // Validation and PDF rendering refuse the same paths, each with its own code.
            assertEquals("ERR_INVALID_IMAGE", rejected("validateImage", path).code);
            assertEquals("ERR_REPORT_PREVIEW", rejected("renderPdfPreview", path, 0).code);
        }
        // A path inside the cache that does not exist gets not_found, not outside_app_storage.
        assertEquals("ERR_INVENTORY_FILE_SHARE: share_file_not_found",
                rejected("shareFileToWechat", cache + "/missing.zip", "t", "application/zip").getMessage());
        // None of the refusals in this test started an activity.
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void validatesImagesByDecodingThemAndReportsTheOriginalSize() throws Throwable {
        File cache = app.context.getCacheDir();
        File photo = write(new File(cache, "photo.png"), image(300, 200, Bitmap.CompressFormat.PNG));
        ReadableMap size = (ReadableMap) app.call("InventoryShare", "validateImage", "file://" + photo.getPath());
        assertEquals(300, size.getInt("width"));
        assertEquals(200, size.getInt("height"));
        // A wide image is decoded downsampled; the original size is reported.
        File wide = write(new File(cache, "wide.jpg"), image(3300, 10, Bitmap.CompressFormat.JPEG));
        assertEquals(3300, ((ReadableMap) app.call("InventoryShare", "validateImage", wide.getPath())).getInt("width"));
        // Text bytes under a .jpg name are refused, so the check decodes rather than trusting the
        // extension.
        File text = write(new File(cache, "fake.jpg"), "not an image".getBytes());
        assertEquals("ERR_INVALID_IMAGE", rejected("validateImage", text.getPath()).code);
    }

    /**
     * Alternating keys and values kept in insertion order; an odd count of arguments throws.
     */
    private Map<String, Object> page(Object... entries) {
        Map<String, Object> page = new java.util.LinkedHashMap<>();
        for (int i = 0; i < entries.length; i += 2) page.put((String) entries[i], entries[i + 1]);
        return page;
    }

    @Test
    public void buildsAReportPdfAndRendersEachPageForPreview() throws Throwable {
        // A two-page report (a photo with its caption, then rows), then the preview of each page of the PDF made.
        File photo = write(new File(app.context.getCacheDir(), "photos/shelf.png"), image(300, 200, Bitmap.CompressFormat.PNG));
        // Page one holds a photo with its caption, page two holds three rows.
        Map<String, Object> report = page("title", "盘点报告", "outputName", "week 12", "pages", List.of(
                page("photos", List.of(page("path", photo.getPath(), "caption", "Shelf A, top row"))),
                page("rows", List.of(List.of("A-01", "M6 bolt", "120"), List.of("A-02", "M8 nut", "80"),
                        List.of("A-03", "Washer", "300")))));
        String pdf = ((ReadableMap) app.call("InventoryShare", "createReportPdf", report)).getString("path");
        Bitmap[] previews = new Bitmap[2];
        for (int index = 0; index < 2; index++) {
            ReadableMap preview = (ReadableMap) app.call("InventoryShare", "renderPdfPreview", pdf, index);
            // Each page renders 1080 px wide, 1080/595, about 1.815 px per pt. The 1528 px height
            // is 842 pt, since 842 × 1.815 ≈ 1528.
            assertEquals(2, preview.getInt("pageCount"));
            assertEquals(1080, preview.getInt("width"));
            assertEquals(1528, preview.getInt("height"));
            previews[index] = BitmapFactory.decodeFile(preview.getString("path"));
        }
        // The 595 pt wide page spans 1080 px. The 300x200 photo fills its slot's height (158..428 pt), centred at
        // 297.5 x 293 pt.
        assertEquals(Color.rgb(40, 90, 160), previews[0].getPixel(540, 532));
        // Three rows of 9 pt text on the baselines 56, 79 and 102 pt: 85..191 px.
        int dark = 0;
        // 85..191 px is about 47..105 pt, covering the rows' baselines. 54..1025 px is about
        // 30..565 pt across the page.
        for (int y = 85; y < 191; y++) {
            for (int x = 54; x < 1025; x++) if (Color.red(previews[1].getPixel(x, y)) < 100) dark++;
        }
        // A pixel with red below 100 counts as dark, and more than 100 of them means the rows were
        // drawn.
        assertTrue(dark + " dark pixels", dark > 100);
    }

    @Test
    public void refusesReportsOutsideThePageLimits() throws Throwable {
        Map<String, Object> slot = page("path", "p.jpg");
        // The cases are an empty page list, three photos on one page, and 33 rows on one page, one
        // over the limit of 32.
        assertEquals("ERR_REPORT_PDF: 报告页面数量不正确", rejected("createReportPdf", page("pages", List.of())).getMessage());
        assertEquals("ERR_REPORT_PDF: 每页最多两张照片",
                rejected("createReportPdf", page("pages", List.of(page("photos", List.of(slot, slot, slot))))).getMessage());
        assertEquals("ERR_REPORT_PDF: 盘点表每页最多32行，请分页后重试", rejected("createReportPdf",
                page("pages", List.of(page("rows", Collections.nCopies(33, List.of("x")))))).getMessage());
    }
}
