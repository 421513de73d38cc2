/*
 * Drives the IncomingDocument native module through a started host under Robolectric, calling it
 * the way the JS side does. Incoming files are offered as content Uris backed by registered byte
 * streams. They are delivered with newIntent and then claimed with consumeIncomingFile. Picker
 * calls are answered on the main looper by feeding a result back to the activity. The tests check
 * the resolved map (name, uri, size, path), the copies left in the cache folders, the emitted JS
 * events and the rejection messages.
 */
package com.pelrafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.facebook.react.bridge.ReadableMap;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomingDocumentModuleTest {
    /**
     * Message part of the rejection for any file whose extension is not one of the four
     * spreadsheet types; tests compare it after the "ERR_INCOMING_FILE: " or "ERR_FILE_PICK: "
     * code.
     */
    private static final String TYPES = "仅支持 XLSX、XLS、CSV、TSV 文件";
    private JsCaller app;
    /**
     * Each JS event the module emits, recorded as "name:data", so a test can check both how many
     * events a sequence of intents produced and their payload.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Picker requests in the order they were answered, so a test can read request codes and
     * intents by index: 0 for the first pick call, 1 for the second.
     */
    private final List<ShadowActivity.IntentForResult> requests = new ArrayList<>();

    @Before
    public void start() {
        app = JsCaller.start();
        app.context.addJSEventListener((name, data) -> events.add(name + ":" + data));
    }

    /** A file another app offers under a content Uri. */
    private Uri offer(String name, byte[] bytes) {
        // The display name is Uri-encoded into the last path segment; the tests expect the
        // resolved name to come back decoded, e.g. "盘点.xlsx".
        Uri uri = Uri.parse("content://com.example.files/shared/" + Uri.encode(name));
        shadowOf(app.context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes));
        return uri;
    }

    private Object consume(Intent intent) throws Throwable {
        // The intent must reach the activity before consumeIncomingFile runs, since that call
        // reports what the last delivered intent carried.
        app.controller.newIntent(intent);
        return app.call("IncomingDocument", "consumeIncomingFile");
    }

    private String rejected(Intent intent) throws Throwable {
        try {
            consume(intent);
        } catch (JsCaller.Rejected rejected) {
            return rejected.getMessage();
        }
        // Reached only when consume resolved, which the calling test treats as a failure.
        throw new AssertionError("resolved");
    }

    /** Calls a picker and, once it is open, answers it as the document picker would, through MainActivity. */
    private Object pick(String method, int resultCode, Uri picked, Runnable whileOpen) throws Throwable {
        Handler main = new Handler(Looper.getMainLooper());
        // Posted before the call so it runs on the main looper after the module has started the
        // picker; it records the request and answers it. A null picked sends a null data Intent,
        // which the module reports either as a cancel or as "nothing read", depending on
        // resultCode.
        main.post(() -> {
            // Runs while the picker is still open, so a second picker call made here sees it busy.
            whileOpen.run();
            ShadowActivity.IntentForResult request = shadowOf(app.activity).getNextStartedActivityForResult();
            requests.add(request);
            shadowOf(app.activity).receiveResult(request.intent, resultCode, picked == null ? null : new Intent().setData(picked));
        });
        return app.call("IncomingDocument", method);
    }

    private String pickRejected(String method, Uri picked) throws Throwable {
        try {
            pick(method, Activity.RESULT_OK, picked, () -> {});
        } catch (JsCaller.Rejected rejected) {
            return rejected.getMessage();
        }
        throw new AssertionError("resolved");
    }

    /** The start of a PNG of the given size, up to its (empty) first data chunk: enough for a bounds decode. */
    private static byte[] pngHeader(int width, int height) {
        // Buffer size 45 = 8 signature bytes + the IHDR chunk (4 length + 4 type + 13 data + 4 CRC
        // = 25) + an empty IDAT chunk (4 + 4 + 0 + 4 = 12).
        ByteBuffer png = ByteBuffer.allocate(45).put(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // Each array holds the chunk type followed by its data; the IHDR data is width, height,
        // bit depth 8, colour type 2 and three zero bytes for compression, filter and interlace.
        for (byte[] chunk : List.of(ByteBuffer.allocate(17).put("IHDR".getBytes()).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array(), "IDAT".getBytes())) {
            CRC32 crc = new CRC32();
            crc.update(chunk);
            // The length field excludes the 4 type bytes, while the CRC is computed over type and
            // data, as PNG requires.
            png.putInt(chunk.length - 4).put(chunk).putInt((int) crc.getValue());
        }
        return png.array();
    }

    private String[] cached(String folder) {
        String[] names = new File(app.context.getCacheDir(), folder).list();
        // A folder that was never created lists as null; an empty array lets tests assert a count
        // of 0.
        return names == null ? new String[0] : names;
    }

    @Test
    public void announcesAnIncomingSpreadsheetAndCopiesItOnce() throws Throwable {
        Uri uri = offer("盘点.xlsx", "PK sheet".getBytes());
        // ACTION_VIEW with the Uri as data is one accepted form of incoming file.
        ReadableMap file = (ReadableMap) consume(new Intent(Intent.ACTION_VIEW, uri));
        // One event with a null payload per delivered intent; the file itself is fetched by the
        // consume call, not carried by the event.
        assertEquals(List.of("IncomingInventoryDocument:null"), events);
        assertEquals("盘点.xlsx", file.getString("name"));
        assertEquals(uri.toString(), file.getString("uri"));
        // Size is the byte count of the offered stream: "PK sheet" is 8 bytes.
        assertEquals(8.0, file.getDouble("size"), 0);
        File copy = new File(file.getString("path"));
        assertEquals(new File(app.context.getCacheDir(), "inventory-import"), copy.getParentFile());
        assertTrue(copy.getName().startsWith("inventory_") && copy.getName().endsWith(".xlsx"));
        assertArrayEquals("PK sheet".getBytes(), Files.readAllBytes(copy.toPath()));
        // The incoming file is handed out only once; a second consume with no new intent resolves
        // null.
        assertNull(app.call("IncomingDocument", "consumeIncomingFile"));
        assertEquals("ERR_INCOMING_FILE: " + TYPES, rejected(new Intent(Intent.ACTION_VIEW, offer("a.pdf", new byte[1]))));
    }

    @Test
    public void takesSendStreamsOrASingleClipAndOnlySpreadsheetExtensions() throws Throwable {
        // EXTRA_STREAM is accepted and the extension check ignores case: "A.CSV" is accepted and
        // copied with a lower-case ".csv" suffix.
        ReadableMap stream = (ReadableMap) consume(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, offer("A.CSV", new byte[3])));
        assertTrue(stream.getString("path").endsWith(".csv"));
        Intent clip = new Intent(Intent.ACTION_SEND);
        clip.setClipData(ClipData.newRawUri("", offer("b.tsv", new byte[2])));
        assertEquals("b.tsv", ((ReadableMap) consume(clip)).getString("name"));
        ClipData two = ClipData.newRawUri("", offer("c.xls", new byte[2]));
        two.addItem(new ClipData.Item(offer("d.xls", new byte[2])));
        Intent several = new Intent(Intent.ACTION_SEND);
        several.setClipData(two);
        // Two clip items are not taken at all: the call resolves null rather than picking one.
        assertNull(consume(several));
        // Each name is refused: the extension is what follows the last dot ("exe"), a name with no
        // dot has none, and a trailing dot leaves it empty.
        for (String name : List.of("e.xlsx.exe", "xlsx", "f.")) {
            assertEquals("ERR_INCOMING_FILE: " + TYPES, rejected(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, offer(name, new byte[1]))));
        }
        // Only the csv and tsv files were copied; rejected and multi-item intents leave nothing in
        // the cache folder.
        assertEquals(2, cached("inventory-import").length);
        // Six SEND intents, six events, whether the file was accepted, refused or ignored.
        assertEquals(6, events.size());
        events.clear();
        // ACTION_EDIT is neither a view nor a send: it resolves null and emits no event.
        assertNull(consume(new Intent(Intent.ACTION_EDIT, offer("g.xlsx", new byte[1]))));
        assertEquals(List.of(), events);
    }

    @Test
    public void pickersCopyThePickedFileAndACancelResolvesNull() throws Throwable {
        ReadableMap file = (ReadableMap) pick("pickFile", Activity.RESULT_OK, offer("清单.xls", new byte[5]), () -> {});
        // Request code 4812 is used for pickFile, 4813 for pickAvatar.
        assertEquals(4812, requests.get(0).requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, requests.get(0).intent.getAction());
        assertEquals("*/*", requests.get(0).intent.getType());
        assertTrue(requests.get(0).intent.hasCategory(Intent.CATEGORY_OPENABLE));
        assertTrue(file.getString("path").endsWith(".xls"));
        assertEquals(5.0, file.getDouble("size"), 0);

        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // A real PNG encoded by the native graphics mode, so the avatar path decodes an actual
        // image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, image);
        byte[] png = image.toByteArray();
        ReadableMap avatar = (ReadableMap) pick("pickAvatar", Activity.RESULT_OK, offer("me.png", png), () -> {});
        assertEquals(4813, requests.get(1).requestCode);
        assertEquals("image/*", requests.get(1).intent.getType());
        assertEquals("me.png", avatar.getString("name"));
        assertArrayEquals(png, Files.readAllBytes(new File(avatar.getString("path")).toPath()));
        assertEquals(new File(app.context.getCacheDir(), "avatar-import"), new File(avatar.getString("path")).getParentFile());

        // A cancelled picker resolves null for both pickers instead of rejecting.
        assertNull(pick("pickFile", Activity.RESULT_CANCELED, null, () -> {}));
        assertNull(pick("pickAvatar", Activity.RESULT_CANCELED, null, () -> {}));
    }

    @Test
    public void onePickerAtATimeAndAvatarsMustBeImagesUnder20Mb() throws Throwable {
        List<Object> busy = new ArrayList<>();
        // pickAvatar is called while pickFile is still open; the rejection code is captured, then
        // the outer pick is answered as cancelled.
        assertNull(pick("pickFile", Activity.RESULT_CANCELED, null, () -> {
            try {
                busy.add(app.call("IncomingDocument", "pickAvatar"));
            } catch (JsCaller.Rejected rejected) {
                busy.add(rejected.code);
            } catch (Throwable t) {
                throw new AssertionError(t);
            }
        }));
        assertEquals(List.of("ERR_PICKER_BUSY"), busy);
        // RESULT_OK with no data Intent is an error, unlike a cancel.
        assertEquals("ERR_FILE_PICK: 未读取到文件", pickRejected("pickFile", null));
        assertEquals("ERR_FILE_PICK: 图片格式不支持或尺寸过大", pickRejected("pickAvatar", offer("a.png", "text".getBytes())));
        // The bounds decode of the header alone decides: 10,001×10,000 fails the module's
        // dimension limit while 10,000×10,000 on the next line passes.
        assertEquals("ERR_FILE_PICK: 图片格式不支持或尺寸过大", pickRejected("pickAvatar", offer("c.png", pngHeader(10_001, 10_000))));
        // The accepted avatar copy is the 45-byte header itself.
        assertEquals(45.0, ((ReadableMap) pick("pickAvatar", Activity.RESULT_OK, offer("d.png", pngHeader(10_000, 10_000)), () -> {})).getDouble("size"), 0);
        // One byte over 20 MiB (20,971,521 bytes) is refused with the size message rather than the
        // format one, so the size check comes before decoding.
        assertEquals("ERR_FILE_PICK: 请选择小于20MB的图片", pickRejected("pickAvatar", offer("b.png", new byte[20 * 1024 * 1024 + 1])));
        // Only d.png was copied; every refused avatar left no file behind.
        assertEquals(1, cached("avatar-import").length);
        // pickFile applies the same spreadsheet-extension rule as incoming intents.
        assertEquals("ERR_FILE_PICK: " + TYPES, pickRejected("pickFile", offer("c.docx", new byte[1])));
    }
}
