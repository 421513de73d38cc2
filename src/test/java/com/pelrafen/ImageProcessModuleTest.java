package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.ExifInterface;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ImageProcess module (resizeJpeg, applyHighContrast, processDocument) of the started host, called by name as
 * the JS side calls it, on JPEGs made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageProcessModuleTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private JsCaller app;

    @Before
    public void start() {
        app = JsCaller.start();
    }

    /** Writes a w x h JPEG painted by paint, tagged with the EXIF orientation (1: none). */
    static String jpeg(File file, int w, int h, int orientation, Consumer<Canvas> paint) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        paint.accept(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Orientation 1 leaves the tag unwritten; any other value is written into the saved file
        // afterwards.
        if (orientation != 1) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file.getPath();
    }

    static void rect(Canvas canvas, int color, float left, float top, float right, float bottom) {
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(left, top, right, bottom, paint);
    }

    /** A light sheet (the quad x0,y0..x3,y3) lying on a dark table. */
    static Consumer<Canvas> sheet(float... xy) {
        return canvas -> {
            canvas.drawColor(Color.rgb(40, 40, 40));
            Path path = new Path();
            path.moveTo(xy[0], xy[1]);
            // Lines to corners 1 to 3 (i = 2, 4, 6), then close returns to corner 0.
            for (int i = 2; i < 8; i += 2) path.lineTo(xy[i], xy[i + 1]);
            path.close();
            Paint paint = new Paint();
            paint.setColor(Color.rgb(235, 235, 230));
            canvas.drawPath(path, paint);
        };
    }

    /** A 400x200 frame, its top-left quarter red, the rest blue. */
    static final Consumer<Canvas> RED_CORNER = canvas -> {
        canvas.drawColor(Color.BLUE);
        rect(canvas, Color.RED, 0, 0, 200, 100);
    };

    /** Which quarter of the bitmap is red: "TL", "TR", "BR" or "BL". */
    static String redQuarter(Bitmap b) {
        String found = "";
        int w = b.getWidth(), h = b.getHeight();
        String[] names = {"TL", "TR", "BR", "BL"};
        // Samples the centre of each quarter: for 400x200, (100,50), (300,50), (300,150) and
        // (100,150). A red channel above 180 counts, and blue has red 0. The result is "" when no
        // quarter is red.
        int[][] at = {{w / 4, h / 4}, {3 * w / 4, h / 4}, {3 * w / 4, 3 * h / 4}, {w / 4, 3 * h / 4}};
        for (int i = 0; i < 4; i++) {
            if (Color.red(b.getPixel(at[i][0], at[i][1])) > 180) found += names[i];
        }
        return found;
    }

    String rejection(String method, Object... args) throws Throwable {
        try {
            // The "resolved " prefix keeps a successful value from ever equalling a code.
            return "resolved " + app.call("ImageProcess", method, args);
        } catch (JsCaller.Rejected rejected) {
            return rejected.code;
        }
    }

    @Test
    public void resizeJpegTurnsThePhotoUprightAndShrinksItToTheLongEdge() throws Throwable {
        // A 400x200 image with orientation 6 is 200x400 upright; scaling the long edge to 100
        // gives 50x100. The red top-left quarter moves to the top right after the 90° clockwise
        // turn.
        String in = jpeg(tmp.newFile("in.jpg"), 400, 200, 6, RED_CORNER);
        String out = new File(tmp.getRoot(), "resized/out.jpg").getPath();
        // Quality 500 is clamped to 100 (Bitmap.compress refuses anything above 100).
        assertEquals(out, app.call("ImageProcess", "resizeJpeg", "file://" + in, "file://" + out, 100, 500));
        Bitmap b = BitmapFactory.decodeFile(out);
        assertEquals(50, b.getWidth());
        assertEquals(100, b.getHeight());
        assertEquals("TR", redQuarter(b));
    }

    @Test
    public void resizeJpegRejectsAMissingInputAndWritingOverTheInput() throws Throwable {
        String in = jpeg(tmp.newFile("in.jpg"), 40, 20, 1, RED_CORNER);
        String out = new File(tmp.getRoot(), "out.jpg").getPath();
        assertEquals("ERR_RESIZE", rejection("resizeJpeg", tmp.getRoot() + "/missing.jpg", out, 1600, 90));
        // "/./in.jpg" names the input file, so the call is refused even though it is spelled
        // differently, and nothing is written to out.
        assertEquals("ERR_RESIZE", rejection("resizeJpeg", in, "file://" + tmp.getRoot() + "/./in.jpg", 1600, 90));
        assertFalse(new File(out).exists());
        assertEquals("ERR_PROCESS", rejection("applyHighContrast", tmp.getRoot() + "/missing.jpg", out, 128));
        assertEquals("ERR_PROCESS", rejection("applyHighContrast", in, in, 128));
        // processDocument refuses the same output path as its input, and also refuses a corner
        // list holding only one point.
        assertEquals("ERR_DOCUMENT_PROCESS", rejection("processDocument", in, in, 0.5, true, null, false));
        assertEquals("ERR_DOCUMENT_PROCESS", rejection("processDocument", in, out, 0.5, true,
                List.of(Map.of("x", 0.0, "y", 0.0)), false));
    }

    @Test
    public void applyHighContrastWhitensDarkBorderRegionsAndBlackensDarkInsides() throws Throwable {
        String in = jpeg(tmp.newFile("in.jpg"), 200, 200, 1, canvas -> {
            canvas.drawColor(Color.WHITE);
            rect(canvas, Color.rgb(30, 30, 30), 0, 0, 200, 24); // a dark band along the top edge
            rect(canvas, Color.BLUE, 80, 80, 120, 120); // dark in luminance, though its blue byte is 255
            rect(canvas, Color.rgb(160, 160, 160), 140, 140, 180, 180); // lighter than the threshold
        });
        String out = tmp.getRoot() + "/bw/out.jpg";
        assertEquals(out, app.call("ImageProcess", "applyHighContrast", in, "file://" + out, 128));
        Bitmap b = BitmapFactory.decodeFile(out);
        assertEquals(200, b.getWidth());
        // Each row is {x, y, expected red}: the top band turns white, the blue square black, the
        // grey square white, and the background stays white. Each result must be grey, with red
        // and blue within 40 of each other.
        int[][] expected = {{100, 10, 255}, {100, 100, 0}, {160, 160, 255}, {50, 60, 255}};
        for (int[] e : expected) {
            int pixel = b.getPixel(e[0], e[1]);
            assertEquals(e[2], Color.red(pixel), 40);
            assertEquals(Color.red(pixel), Color.blue(pixel), 40);
        }
    }

    @Test
    public void processDocumentFindsTheSheetAndWarpsItFlat() throws Throwable {
        // Corners (360,180), (1280,260), (1220,1040) and (300,960) on a 1600x1200 frame.
        String in = jpeg(tmp.newFile("in.jpg"), 1600, 1200, 1, sheet(360, 180, 1280, 260, 1220, 1040, 300, 960));
        String out = tmp.getRoot() + "/doc/out.jpg";
        ReadableMap r = (ReadableMap) app.call("ImageProcess", "processDocument", "file://" + in, "file://" + out,
                0.5, true, null, true);
        assertEquals(out, r.getString("outputPath"));
        assertTrue(r.getBoolean("cropped"));
        assertTrue(r.getDouble("confidence") >= 0.48 && r.getDouble("confidence") <= 1.0);
        assertEquals(1600, r.getInt("sourceWidth"));
        assertEquals(1200, r.getInt("sourceHeight"));
        ReadableArray corners = r.getArray("corners");
        double[] want = {360 / 1600.0, 180 / 1200.0, 1280 / 1600.0, 260 / 1200.0, 1220 / 1600.0, 1040 / 1200.0,
                300 / 1600.0, 960 / 1200.0};
        for (int i = 0; i < 4; i++) {
            assertEquals(want[2 * i], corners.getMap(i).getDouble("x"), 0.01);
            assertEquals(want[2 * i + 1], corners.getMap(i).getDouble("y"), 0.01);
        }
        // The sheet's sides are 923 and 782 px; 0.8% is trimmed on every side.
        assertEquals(908, r.getInt("outputWidth"), 12);
        assertEquals(770, r.getInt("outputHeight"), 12);
        Bitmap b = BitmapFactory.decodeFile(out);
        assertEquals(r.getInt("outputWidth"), b.getWidth());
        // Corners and centre are all light, so none of the dark table is left in the output.
        for (int[] p : new int[][] {{3, 3}, {b.getWidth() - 4, b.getHeight() - 4}, {b.getWidth() / 2, b.getHeight() / 2}}) {
            assertTrue("light at " + p[0] + "," + p[1], Color.red(b.getPixel(p[0], p[1])) > 170);
        }
    }

    @Test
    public void processDocumentCropsToGivenCornersAndLeavesTheFrameWholeWithoutCrop() throws Throwable {
        String in = jpeg(tmp.newFile("in.jpg"), 800, 600, 1, sheet(180, 90, 640, 130, 610, 520, 150, 480));
        List<Object> given = List.of(Map.of("x", 0.25, "y", 0.25), Map.of("x", 0.75, "y", 0.25),
                Map.of("x", 0.75, "y", 0.75), Map.of("x", 0.25, "y", 0.75));
        // The given corners enclose 400x300 px of the 800x600 frame, from (200,150) to (600,450).
        // They are echoed back exactly with confidence 1.0.
        ReadableMap manual = (ReadableMap) app.call("ImageProcess", "processDocument", in, tmp.getRoot() + "/m.jpg",
                0.5, false, given, false);
        assertTrue(manual.getBoolean("cropped"));
        assertEquals(1.0, manual.getDouble("confidence"), 0);
        // 400x300 px between the corners, less 3 and 2 px on each side.
        assertEquals(394, manual.getInt("outputWidth"));
        assertEquals(296, manual.getInt("outputHeight"));
        assertEquals(0.75, manual.getArray("corners").getMap(2).getDouble("x"), 1e-9);
        assertEquals(0.75, manual.getArray("corners").getMap(2).getDouble("y"), 1e-9);

        // With false and no corners, the frame stays whole: 800x600, confidence 0, and no corners
        // key.
        ReadableMap whole = (ReadableMap) app.call("ImageProcess", "processDocument", in, tmp.getRoot() + "/w.jpg",
                0.5, false, null, false);
        assertFalse(whole.getBoolean("cropped"));
        assertEquals(0.0, whole.getDouble("confidence"), 0);
        assertEquals(800, whole.getInt("outputWidth"));
        assertEquals(600, whole.getInt("outputHeight"));
        assertFalse(whole.hasKey("corners"));
    }

    /** EXIF orientation: processDocument applies all eight (mirrors too); resizeJpeg applies the rotations 3, 6, 8. */
    @Test
    public void exifOrientationIsAppliedBeforeTheImageIsUsed() throws Throwable {
        // Where the red quarter ends up for orientations 1 to 8: none, mirror, 180°, vertical
        // mirror, transpose, 90° clockwise, transverse, 270° clockwise.
        String[] redAfter = {"TL", "TR", "BR", "BL", "TL", "TR", "BR", "BL"};
        for (int o = 1; o <= 8; o++) {
            String in = jpeg(new File(tmp.getRoot(), "o" + o + ".jpg"), 400, 200, o, RED_CORNER);
            String out = tmp.getRoot() + "/o" + o + "-doc.jpg";
            ReadableMap r = (ReadableMap) app.call("ImageProcess", "processDocument", in, out, 0.5, false, null, false);
            // Orientations 5 to 8 swap the axes, so the upright width is 200.
            assertEquals("orientation " + o, o < 5 ? 400 : 200, r.getInt("sourceWidth"));
            assertEquals("orientation " + o, redAfter[o - 1], redQuarter(BitmapFactory.decodeFile(out)));
            // Only rotations 3 and 8 are checked here; orientation 6 is covered by
            // resizeJpegTurnsThePhotoUprightAndShrinksItToTheLongEdge.
            if (o == 3 || o == 8) {
                app.call("ImageProcess", "resizeJpeg", in, out, 1000, -5); // quality clamped up to 1
                assertEquals("orientation " + o, redAfter[o - 1], redQuarter(BitmapFactory.decodeFile(out)));
            }
        }
    }
}
