package com.pelrafen;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import androidx.exifinterface.media.ExifInterface;

import modules.ModuleCompanion;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Besides the context, the only state kept across calls is the single-thread executor, which
 * invalidate shuts down.
 */
public final class InventoryShareModule extends ReactContextBaseJavaModule {
  public static final ModuleCompanion Companion = new ModuleCompanion();
  private static final String WECHAT_PACKAGE = "com.tencent.mm";

  /**
   * The source of the cache and files directories, the package manager, the content resolver and
   * activity launches. Because it is not an Activity, every activity started from it needs
   * FLAG_ACTIVITY_NEW_TASK.
   */
  private final ReactApplicationContext reactContext;
  /**
   * With one worker thread, a report build, a page render and an image check never overlap, so
   * their large bitmaps are not held in memory together. Queued jobs run in the order they were
   * submitted.
   */
  private final ExecutorService reportExecutor = Executors.newSingleThreadExecutor();

  public InventoryShareModule(final ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }

  /**
   * JavaScript looks the module up in NativeModules under this returned string.
   */
  @Override
  public String getName() { return "InventoryShare"; }

  /**
   * Checks run in a fixed order: the file exists, it lies in an allowed directory, then the target
   * package is installed. A missing package rejects directly with ERR_WECHAT_NOT_INSTALLED. Every
   * thrown failure, including the two argument checks whose messages are codes such as
   * share_file_not_found, rejects with ERR_INVENTORY_FILE_SHARE.
   */
  @ReactMethod
  public void shareFileToWechat(final String filePath, final String title, final String mimeType, final Promise promise) {
    try {
      final File file = new File(StringsKt.removePrefix(filePath, "file://")).getCanonicalFile();
      if (!file.isFile()) {
        throw new IllegalArgumentException("share_file_not_found");
      }
      if (!isInsideShareableDirectory(file)) {
        throw new IllegalArgumentException("share_file_outside_app_storage");
      }
      // This runs only after the path checks pass, so a bad path is reported as a file error even
      // when the package is absent.
      if (!isPackageInstalled("com.tencent.mm")) {
        promise.reject(
          "ERR_WECHAT_NOT_INSTALLED",
          "\u672a\u68c0\u6d4b\u5230\u5fae\u4fe1\uff0c\u8bf7\u6539\u7528\u4e91\u7aef\u4e0b\u8f7d\u94fe\u63a5");
      } else {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for this authority. That exception ends up in the catch below.
        final Uri uri = FileProvider.getUriForFile(
          reactContext,
          reactContext.getPackageName() + ".inventory.fileprovider",
          file);
        final Intent intent = new Intent("android.intent.action.SEND");
        // A null or blank type, such as "" or "  ", falls back to "application/zip".
        intent.setType((mimeType == null || StringsKt.isBlank(mimeType)) ? "application/zip" : mimeType);
        intent.setPackage("com.tencent.mm");
        intent.putExtra("android.intent.extra.STREAM", uri);
        intent.putExtra("android.intent.extra.SUBJECT", title);
        // The read grant applies to the intent's data and ClipData URIs, so the stream URI is also
        // placed in ClipData. This lets the receiving app open it.
        intent.setClipData(ClipData.newUri(reactContext.getContentResolver(), title, uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        reactContext.startActivity(intent);
        // Resolves as soon as the activity is launched. Whether the user finishes the share is not
        // reported.
        promise.resolve(null);
      }
    } catch (final Exception exception) {
      promise.reject("ERR_INVENTORY_FILE_SHARE", exception.getMessage(), exception);
    }
  }

  /**
   * Opens the file with ACTION_VIEW through a chooser on the bridge thread. Both the chooser title
   * and the rejection message depend only on whether mimeType is exactly "application/zip".
   */
  @ReactMethod
  public void previewFile(final String filePath, final String mimeType, final Promise promise) {
    try {
      final File file = new File(StringsKt.removePrefix(filePath, "file://")).getCanonicalFile();
      // A missing file and a file outside the allowed directories produce the same message here,
      // unlike the share method.
      if (!file.isFile() || !isInsideShareableDirectory(file)) {
        throw new IllegalArgumentException("report_file_unavailable");
      }
      final Context context = reactContext;
      final Uri uri = FileProvider.getUriForFile(
          context,
          context.getPackageName() + ".inventory.fileprovider",
          file);
      final Intent intent = new Intent("android.intent.action.VIEW");
      intent.setDataAndType(uri, mimeType);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      // NEW_TASK goes on the chooser intent, because that is the one started from the application
      // context. The read grant stays on the inner intent that reaches the chosen app.
      reactContext.startActivity(
          Intent.createChooser(
                  intent,
                  "application/zip".equals(mimeType) ? "\u6253\u5f00\u538b\u7f29\u5305" : "\u9884\u89c8\u62a5\u8868")
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
      promise.resolve(null);
    } catch (final Exception exception) {
      // The user-facing text does not say which step failed, but the original exception is still
      // passed as the cause.
      promise.reject(
        "ERR_REPORT_PREVIEW",
        "application/zip".equals(mimeType)
          ? "\u672a\u627e\u5230\u652f\u6301 ZIP \u7684\u5e94\u7528\uff0c\u53ef\u4f7f\u7528\u5fae\u4fe1\u8f6c\u53d1\u538b\u7f29\u5305\u3002"
          : String.format(
            "\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6\u9884\u89c8\uff0c\u8bf7\u5b89\u88c5 PDF \u9605\u8bfb\u5668\u6216\u4f7f\u7528\u5e94\u7528\u5185\u9884\u89c8\u3002",
              exception.getMessage()),
        exception);
    }
  }

  /**
   * Renders one zero-based page at 1080 px wide into a PNG under the cache directory. Resolves
   * with path, pageCount, width and height.
   */
  @ReactMethod
  public void renderPdfPreview(final String filePath, final int pageIndex, final Promise promise) {
    reportExecutor.execute(() -> {
      try {
        final File file = new File(StringsKt.removePrefix(filePath, "file://")).getCanonicalFile();
        if (!file.isFile() || !isInsideShareableDirectory(file)) {
          throw new IllegalArgumentException("\u62a5\u544a\u6587\u4ef6\u7f3a\u5931");
        }
        try (final ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             final PdfRenderer renderer = new PdfRenderer(descriptor)) {
          // Page numbers are zero-based: a three-page document accepts 0 to 2.
          if (pageIndex < 0 || pageIndex >= renderer.getPageCount()) throw new IllegalArgumentException("\u9884\u89c8\u9875\u7801\u65e0\u6548");
          try (final PdfRenderer.Page page = renderer.openPage(pageIndex)) {
            final int width = 1080;
            // The page's aspect ratio is kept. An A4 page of 595x842 points gives 1080*842/595 =
            // 1528.4, truncated to 1528. A very wide page that rounds to 0 is raised to 1. A page
            // taller than 10000 px (ratio above about 9.26:1) is refused before any bitmap is
            // allocated.
            int height = (int) ((double) width * page.getHeight() / page.getWidth());
            if (height < 1) height = 1;
            if (height > 10000) throw new IllegalArgumentException("\u62a5\u544a\u9875\u9762\u5c3a\u5bf8\u8fc7\u5927");
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            try {
              // A new ARGB_8888 bitmap starts transparent and rendering only draws page content.
              // Filling it opaque white first keeps empty areas white in the PNG.
              bitmap.eraseColor(0xffffffff);
              page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
              final File outputDir = new File(reactContext.getCacheDir(), "inventory-report-preview");
              outputDir.mkdirs();
              // The cache file name is derived from the source file, its state and the page number.
              final MessageDigest digest = MessageDigest.getInstance("SHA-256");
              // The hash input looks like "<path>:<mtime>:<length>:<page>". The same file state
              // and page always map to the same name, so a re-render overwrites the earlier PNG,
              // while a changed file gets a new name.
              final byte[] hash = digest.digest(
                  (file.getPath() + ":" + file.lastModified() + ":" + file.length() + ":" + pageIndex).getBytes(Charsets.UTF_8));
              final StringBuilder keyBuilder = new StringBuilder();
              for (final byte value : hash) {
                // Two hex digits per byte turn the 32-byte digest into a 64-character name.
                keyBuilder.append(String.format("%02x", Byte.valueOf(value)));
              }
              final String key = keyBuilder.toString();
              final File outputFile = new File(outputDir, key + ".png");
              try (final FileOutputStream output = new FileOutputStream(outputFile)) {
                // compress reports failure by returning false rather than throwing. Turning that
                // into an exception makes the promise reject.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                  throw new IllegalStateException("report_preview_write_failed");
                }
              }
              final WritableMap result = Arguments.createMap();
              result.putString("path", outputFile.getPath());
              result.putInt("pageCount", renderer.getPageCount());
              result.putInt("width", width);
              result.putInt("height", height);
              // The result holds only the path and numbers. The bitmap can therefore be recycled
              // in the finally block after the file has been written.
              promise.resolve(result);
            } finally {
              bitmap.recycle();
            }
          }
        }
      } catch (final Exception exception) {
        promise.reject("ERR_REPORT_PREVIEW", exception.getMessage(), exception);
      }
    });
  }

  /**
   * Expects "pages" (each with optional tableName, photos of path and caption, and rows of string
   * arrays) plus optional title and outputName. Each page becomes one A4 page of 595x842 points.
   * Resolves with the absolute path, and on any failure removes the partly written file.
   */
  @ReactMethod
  public void createReportPdf(final ReadableMap input, final Promise promise) {
    reportExecutor.execute(() -> {
      // Declared outside the try so the catch can delete whatever was created.
      File file = null;
      try {
      final ReadableArray pages = input.getArray("pages");
      if (pages == null) throw new IllegalStateException("\u6ca1\u6709\u62a5\u544a\u9875\u9762");
      // Accepts between 1 and 10000 pages inclusive.
      if (1 > pages.size() || pages.size() >= 10001) throw new IllegalArgumentException("\u62a5\u544a\u9875\u9762\u6570\u91cf\u4e0d\u6b63\u786e");
      final File outputDir = new File(reactContext.getCacheDir(), "inventory-reports");
      outputDir.mkdirs();
      final String rawName = input.getString("outputName");
      // Characters from \ / : * ? " < > | become "_". For example, "a/b:c" becomes "a_b_c". A null
      // name uses the default. The cut to 160 characters happens before ".pdf" is added, so a
      // final name can reach 164 characters.
      final String sanitizedName = StringsKt.take(Pattern.compile("[\\\\/:*?\"<>|]").matcher(rawName != null ? rawName : "\u76d8\u70b9\u62a5\u544a.pdf").replaceAll("_"), 160);
      // The suffix test is case-sensitive, so "Report.PDF" becomes "Report.PDF.pdf".
      final String outputName = !StringsKt.endsWith(sanitizedName, ".pdf", false) ? sanitizedName.concat(".pdf") : sanitizedName;
      // The timestamp and random UUID prefix keep repeated calls with the same outputName from
      // overwriting earlier reports.
      file = new File(outputDir, System.currentTimeMillis() + "-" + UUID.randomUUID() + "-" + outputName);
      final PdfDocument document = new PdfDocument();
      try {
        for (int pageIndex = 0, pageCount = pages.size(); pageIndex < pageCount; pageIndex++) {
          final ReadableMap page = pages.getMap(pageIndex);
          if (page == null) throw new IllegalStateException("\u62a5\u544a\u9875\u9762\u65e0\u6548");
          final ReadableArray photos = page.hasKey("photos") ? page.getArray("photos") : null;
          final ReadableArray rows = page.hasKey("rows") ? page.getArray("rows") : null;
          // Per-page limits are checked before startPage, so a rejected page never leaves a page
          // open.
          if (photos != null && photos.size() > 2) throw new IllegalArgumentException("\u6bcf\u9875\u6700\u591a\u4e24\u5f20\u7167\u7247");
          if (rows != null && rows.size() > 32) throw new IllegalArgumentException("\u76d8\u70b9\u8868\u6bcf\u9875\u6700\u591a32\u884c\uff0c\u8bf7\u5206\u9875\u540e\u91cd\u8bd5");
          final PdfDocument.Page pdfPage = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, pageIndex + 1).create());
          try {
            final Canvas canvas = pdfPage.getCanvas();
            canvas.drawColor(Color.WHITE);
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(12f);
            final String title = input.getString("title");
            canvas.drawText(StringsKt.take(title != null ? title : "\u76d8\u70b9\u62a5\u544a", 40), 30f, 32f, paint);
            if (page.hasKey("tableName")) {
              paint.setTextSize(12f);
              final String name = page.getString("tableName");
              canvas.drawText(StringsKt.take(name != null ? name : "", 36), 30f, 51f, paint);
            }
            paint.setTextSize(9f);
            // Concatenation runs left to right, so the int addition happens first: index 0 of 3
            // prints "1/3".
            canvas.drawText(pageIndex + 1 + "/" + pages.size(), 520f, 32f, paint);

            if (photos != null) {
              for (int index = 0, photoCount = photos.size(); index < photoCount; index++) {
                final ReadableMap photo = photos.getMap(index);
                if (photo == null) throw new IllegalStateException("\u7167\u7247\u4fe1\u606f\u65e0\u6548");
                final String path = photo.getString("path");
                // Each photo goes through the same canonical-path and directory check as shared
                // files. One bad photo fails the whole report.
                final File photoFile = new File(StringsKt.removePrefix(path != null ? path : "", "file://")).getCanonicalFile();
                if (!photoFile.isFile() || !isInsideShareableDirectory(photoFile)) {
                  throw new IllegalArgumentException("\u7167\u7247\u6587\u4ef6\u7f3a\u5931\uff0c\u672a\u751f\u6210\u62a5\u544a");
                }
                final BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // A bounds-only decode reads the dimensions without allocating pixels. Zero or
                // negative dimensions mean the file could not be read as an image.
                BitmapFactory.decodeFile(photoFile.getPath(), bounds);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IllegalArgumentException("\u7167\u7247\u6587\u4ef6\u65e0\u6cd5\u8bfb\u53d6");

                // Downsample by powers of two until both sides are at most 1600 px.
                int sampleSize = 1;
                while (bounds.outWidth / sampleSize > 1600 || bounds.outHeight / sampleSize > 1600) sampleSize *= 2;
                // For a 4000x3000 photo the sample size goes 1, 2, 4, and decoding yields about
                // 1000x750.
                final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = sampleSize;
                final Bitmap bitmap = BitmapFactory.decodeFile(photoFile.getPath(), bitmapOptions);
                if (bitmap == null) throw new IllegalStateException("\u7167\u7247\u89e3\u7801\u5931\u8d25");
                // There are two fixed slots. Index 0 puts its caption at y 86 and its frame at
                // 158–428. Index 1 puts its caption at 466 and its frame at 538–808. Each frame is
                // 535x270 and lies within the 842-point page.
                final float top = 70f + index * 380f;
                try {
                  drawReportPhoto(canvas, bitmap, photoFile, new RectF(30f, top + 88f, 565f, top + 358f));
                  paint.setTextSize(14f);
                  final String caption = photo.getString("caption");
                  // Captions wrap to at most four lines at 14 pt with 18.9 pt spacing. The paint
                  // is left at 14 pt, so on pages with photos the rows below use that size instead
                  // of 9 pt.
                  drawWrapped(canvas, caption != null ? caption : "", 30f, top + 16f, 535f, paint, 4);
                } finally {
                  bitmap.recycle();
                }
              }
            }

            if (rows != null) {
              // Rows start at baseline 56 and step 23 points, so a page of 32 rows ends at
              // 56+31*23 = 769. Row positions do not depend on whether photos were drawn.
              float rowTop = 56f;
              for (int rowIndex = 0, rowCount = rows.size(); rowIndex < rowCount; rowIndex++) {
                final ReadableArray row = rows.getArray(rowIndex);
                if (row == null) throw new IllegalStateException("\u62a5\u8868\u884c\u683c\u5f0f\u65e0\u6548");
                // Cells share the 535-point width evenly. Four cells get 133.75 each, with text
                // wrapped to 128.75 and at most two lines. An empty row divides by 1 and draws
                // nothing.
                final float cellWidth = 535f / Math.max(row.size(), 1);
                for (int cellIndex = 0, cellCount = row.size(); cellIndex < cellCount; cellIndex++) {
                  final String text = row.getString(cellIndex);
                  drawWrapped(canvas, text != null ? text : "", 30f + cellIndex * cellWidth, rowTop, cellWidth - 5f, paint, 2);
                }
                rowTop += 23f;
              }
            }
          } finally {
            // The document allows one open page at a time, so each started page is finished even
            // when drawing throws.
            document.finishPage(pdfPage);
          }
        }
        // The file is written only after every page is finished, and the document is closed even
        // if writing fails.
        try (final FileOutputStream output = new FileOutputStream(file)) {
          document.writeTo(output);
        }
      } finally { document.close(); }

      final WritableMap result = Arguments.createMap();
      result.putString("path", file.getAbsolutePath());
      promise.resolve(result);
      } catch (final Exception exception) {
        if (file != null) file.delete();
        promise.reject("ERR_REPORT_PDF", exception.getMessage(), exception);
      }
    });
  }

  /**
   * Proves the image decodes at the downsampled size, then resolves with the header dimensions. A
   * 4000x3000 photo reports 4000x3000 even though it was decoded at about 1000x750.
   */
  @ReactMethod
  public void validateImage(final String filePath, final Promise promise) {
    reportExecutor.execute(() -> {
      try {
        final File file = new File(StringsKt.removePrefix(filePath, "file://")).getCanonicalFile();
        if (!file.isFile() || !isInsideShareableDirectory(file)) {
          throw new IllegalArgumentException("\u7167\u7247\u6587\u4ef6\u7f3a\u5931");
        }
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        int sampleSize = 1;
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
          throw new IllegalArgumentException("\u7167\u7247\u635f\u574f\u6216\u683c\u5f0f\u4e0d\u53d7\u652f\u6301");
        }
        // Downsample by powers of two until both sides are at most 1600 px.
        while (bounds.outWidth / sampleSize > 1600 || bounds.outHeight / sampleSize > 1600) sampleSize *= 2;
        final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inSampleSize = sampleSize;
        final Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), bitmapOptions);
        if (bitmap == null) {
          throw new IllegalStateException("\u7167\u7247\u65e0\u6cd5\u89e3\u7801");
        }
        // The pixels are only needed to prove decoding works, so they are released immediately.
        bitmap.recycle();
        final WritableMap result = Arguments.createMap();
        result.putInt("width", bounds.outWidth);
        result.putInt("height", bounds.outHeight);
        promise.resolve(result);
      } catch (final Exception exception) {
        promise.reject("ERR_INVALID_IMAGE", exception.getMessage(), exception);
      }
    });
  }


  /**
   * Draws the bitmap centered in the frame, scaled to fit, with the EXIF rotation and mirroring
   * applied. A portrait photo may also be turned on the page. Transforms are wrapped in save and
   * restore so they do not affect later drawing on the shared canvas.
   */
  private static void drawReportPhoto(final Canvas canvas, final Bitmap bitmap, final File source, final android.graphics.RectF frame) {
    ExifInterface exif = null;
    try {
      exif = new ExifInterface(source);
    } catch (final IOException exception) {
      // A photo without readable EXIF data is drawn without orientation correction.
    }
    final int rotation;
    if (exif == null) {
      rotation = 0;
    } else {
      // Maps EXIF orientation to clockwise degrees: 3 and 4 give 180, 6 and 7 give 90, 5 and 8
      // give 270. Orientations 1 and 2, a missing tag (read as 1) and unknown values give 0.
      // Mirroring is applied separately.
      switch (exif.getAttributeInt("Orientation", 1)) {
        case 3:
        case 4:
          rotation = 180;
          break;
        case 5:
        case 8:
          rotation = 270;
          break;
        case 6:
        case 7:
          rotation = 90;
          break;
        default:
          rotation = 0;
          break;
      }
    }
    // A 90 or 270 degree rotation shows the bitmap with its width and height exchanged.
    final boolean swapDimensions = rotation % 180 != 0;
    final int naturalWidth = swapDimensions ? bitmap.getHeight() : bitmap.getWidth();
    final int naturalHeight = swapDimensions ? bitmap.getWidth() : bitmap.getHeight();
    // A portrait photo is turned a quarter on the page when that lets it be
    // drawn larger in the allotted slot.
    final float portraitScale = Math.min(frame.width() / naturalWidth, frame.height() / naturalHeight);
    // With the 535x270 frame, an upright 1000x1500 photo gives portraitScale min(0.535, 0.18) =
    // 0.18 and landscapeScale min(0.357, 0.27) = 0.27. It is therefore turned and drawn at 0.27.
    // Photos that are not taller than wide are never turned.
    final float landscapeScale = Math.min(frame.width() / naturalHeight, frame.height() / naturalWidth);
    final boolean portraitPhoto = naturalHeight > naturalWidth;
    final boolean rotateOnPaper = portraitPhoto && landscapeScale > portraitScale;
    final float scale = rotateOnPaper ? landscapeScale : portraitScale;
    // Raw bitmap sizes are used because the rectangle is drawn in the rotated coordinate system,
    // where the rotations map it onto the displayed shape.
    final float drawnWidth = bitmap.getWidth() * scale;
    final float drawnHeight = bitmap.getHeight() * scale;
    final int restoreCount = canvas.save();
    try {
      // Canvas operations pre-concatenate, so the drawn pixels are mirrored first, then given the
      // EXIF rotation, then the optional paper quarter-turn, and finally moved to the frame
      // centre.
      canvas.translate(frame.centerX(), frame.centerY());
      if (rotateOnPaper) canvas.rotate(90f);
      canvas.rotate(rotation);
      if (exif != null) {
        final int orientation = exif.getAttributeInt("Orientation", 1);
        // Mirrored EXIF orientations.
        if (orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5) {
          canvas.scale(-1f, 1f);
        }
      }
      final android.graphics.Paint paper = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);
      canvas.drawBitmap(bitmap, null, new android.graphics.RectF(-drawnWidth / 2f, -drawnHeight / 2f, drawnWidth / 2f, drawnHeight / 2f), paper);
    } finally {
      // Returns the canvas to its saved state even when drawing throws.
      canvas.restoreToCount(restoreCount);
    }
  }

  /**
   * Wraps text character by character, breaking on '\n' or when the next character would pass
   * maxWidth. The first baseline is y, and lines are spaced max(13, 1.35 × text size) apart: 13 at
   * 9 pt and 18.9 at 14 pt. Text past maxLines is silently dropped.
   */
  private static void drawWrapped(final Canvas canvas, final String text, final float x, float y, final float maxWidth, final Paint paint, final int maxLines) {
    StringBuilder line = new StringBuilder(); int lineNumber = 0;
    for (char character : text.toCharArray()) {
      if (character == '\n' || paint.measureText(line.toString() + character) > maxWidth) {
        canvas.drawText(line.toString(), x, y + lineNumber * Math.max(13f, paint.getTextSize() * 1.35f), paint);
        line = new StringBuilder(); lineNumber++;
        if (lineNumber >= maxLines) return;
        // A newline is consumed by the break, while any other breaking character starts the next
        // line.
        if (character == '\n') continue;
      }
      line.append(character);
    }
    // Draws the remaining text unless the line limit was already reached. Empty text draws an
    // empty string at y.
    if (lineNumber < maxLines) canvas.drawText(line.toString(), x, y + lineNumber * Math.max(13f, paint.getTextSize() * 1.35f), paint);
  }
  // Only allow sharing app-generated files. Do not grant FileProvider access to
  // arbitrary file paths coming from the JavaScript bridge.
  private boolean isInsideShareableDirectory(final File file) throws IOException {
    // getExternalCacheDir returns null when external storage is unavailable, and filterNotNull
    // drops it.
    final List<File> rawDirs = ArraysKt.filterNotNull(new File[]{
         reactContext.getCacheDir(),
         reactContext.getFilesDir(),
        reactContext.getExternalCacheDir()});
    final ArrayList<File> allowedDirs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(rawDirs, 10));

    for (final File dir : rawDirs) {
      // The directories are canonicalized to match the canonical files that callers pass in.
      // Otherwise a symlinked directory path would never compare equal.
      allowedDirs.add(dir.getCanonicalFile());
    }

    for (final File allowed : allowedDirs) {
      if (file.getPath().equals(allowed.getPath())) {
        return true;
      }
      // The separator is appended so that a sibling such as "/x/cache2" does not match an allowed
      // "/x/cache".
      if (StringsKt.startsWith(file.getPath(), allowed.getPath() + File.separator, false)) {
        return true;
      }
    }

    return false;
  }

  private boolean isPackageInstalled(final String packageName) {
    try {
      // The lookup throws NameNotFoundException when the package manager reports no such package,
      // which becomes false.
      reactContext.getPackageManager().getPackageInfo(packageName, 1);
      return true;
    } catch (PackageManager.NameNotFoundException exception) {
      return false;
    }
  }

  @Override
  public void invalidate() {
    // shutdown lets already queued report jobs finish but accepts no new ones.
    reportExecutor.shutdown();
    super.invalidate();
  }
}
