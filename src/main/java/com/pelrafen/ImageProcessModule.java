package com.pelrafen;

import androidx.exifinterface.media.ExifInterface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.opencv.core.Point;

import app.scan.BitmapLoader;
import app.scan.DocumentDetector;
import app.scan.DocumentProcessResult;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import kotlin.ranges.RangesKt;

import java.io.File;
import java.io.FileOutputStream;

public final class ImageProcessModule extends ReactContextBaseJavaModule {

  public ImageProcessModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    // JavaScript looks this module up among the native modules under this string.
    return "ImageProcess";
  }

  /**
   * 将图片转为严格黑白二值图（高对比度）。
   * 策略：
   * 1. 用亮度阈值区分深色与浅色像素；
   * 2. 从图片四边扫描，填充与边缘连通的深色区域为背景；
   * 3. 将填充区域转白，其余深色像素转黑，强制二值化。
   */
  private Bitmap applyThreshold(Bitmap src, int threshold) {
    int w = src.getWidth();
    int h = src.getHeight();
    int[] pixels = new int[w * h];
    // Each int is packed ARGB, and the later "& 0xFF" reads only the blue byte, which equals the
    // gray level only because callers pass a bitmap already run through toGrayscale.
    src.getPixels(pixels, 0, w, 0, 0, w, h);

    // 标记每个像素是否属于需要填充的深色（背景候选）
    boolean[] filled = new boolean[w * h];
    // Each pixel is marked in filled before it is pushed, so it enters the stack at most once and
    // w * h slots always suffice, even though corner pixels are offered by both edge loops.
    int[] stack = new int[w * h];
    int sz = 0;

    // 边缘种子的亮度阈值限制在 80–180 之间
    final int edgeDark = Math.max(80, Math.min(180, threshold));

    // 将图片四边满足亮度 ≤ edgeDark 的像素作为背景种子压栈
    for (int x = 0; x < w; x++) {
      sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, x);
      sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, (h - 1) * w + x);
    }
    for (int y = 0; y < h; y++) {
      sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, y * w);
      sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, y * w + w - 1);
    }

    // 从种子洪泛填充，将与边缘连通的深色区域填满
    int head = 0;
    // head reads from the front while sz grows at the end, so the array works as a FIFO queue; the
    // loop ends once every queued pixel has had its neighbours tested. The x and y bounds checks
    // stop idx - 1 at x = 0 from wrapping onto the previous row.
    while (head < sz) {
      int idx = stack[head++];
      int x = idx % w;
      int y = idx / w;
      if (x > 0) sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, idx - 1);
      if (x < w - 1) sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, idx + 1);
      if (y > 0) sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, idx - w);
      if (y < h - 1) sz = addIfDarkEdge(filled, pixels, edgeDark, stack, sz, idx + w);
    }

    // 输出：填充区域、亮度超过阈值的像素 → 白色；其余 → 黑色
    for (int i = 0; i < w * h; i++) {
      // With threshold 128, a gray 100 pixel inside text that does not touch the fill turns black,
      // a gray 100 pixel reachable from a dark border turns white, and a gray 140 pixel turns
      // white either way.
      if (filled[i] || (pixels[i] & 0xFF) > threshold) {
        // 背景或超亮 → 白色
        pixels[i] = 0xFFFFFFFF;
      } else {
        // 前景 → 黑色
        pixels[i] = 0xFF000000;
      }
    }

    Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    result.setPixels(pixels, 0, w, 0, 0, w, h);
    return result;
  }

  /** 若像素亮度 ≤ threshold 且未标记，则标记并压栈；返回新的栈大小 */
  private static int addIfDarkEdge(boolean[] filled, int[] pixels, int threshold,
                                   int[] stack, int top, int idx) {
    // Returns top unchanged for a bright pixel or one already marked, which is how duplicates from
    // the edge loops and from neighbours are dropped.
    if (!filled[idx] && (pixels[idx] & 0xFF) <= threshold) {
      filled[idx] = true;
      stack[top++] = idx;
    }
    return top;
  }

  /** 读取 EXIF Orientation 标签，若有旋转则返回已旋回正方向的图片 */
  private Bitmap applyExifOrientation(String path, Bitmap src) {
    int orientation = 1;
    try {
      ExifInterface exif = new ExifInterface(path);
      // If reading the tag throws, for example on an unreadable file, orientation stays 1 and the
      // bitmap comes back unrotated.
      orientation = exif.getAttributeInt("Orientation", 1);
    } catch (Exception ignored) {}

    // EXIF 方向值：6 → 90°，3 → 180°，8 → 270°
    float degrees = 0;
    // The mirrored orientation values fall to default and get no transform.
    switch (orientation) {
      case 6: degrees = 90f; break;
      case 3: degrees = 180f; break;
      case 8: degrees = 270f; break;
      default: break;
    }
    // Returns the very same instance, which callers detect by reference to avoid recycling a
    // bitmap still in use.
    if (degrees == 0) return src;
    Matrix m = new Matrix();
    m.postRotate(degrees);
    // A 90 or 270 degree turn swaps width and height; the filter flag gives smoothed sampling.
    return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), m, true);
  }

  /** 彩色转灰度 */
  private Bitmap toGrayscale(Bitmap src) {
    Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    ColorMatrix m = new ColorMatrix();
    // Zero saturation makes R, G and B equal, which is what the low-byte test in applyThreshold
    // depends on.
    m.setSaturation(0);
    paint.setColorFilter(new ColorMatrixColorFilter(m));
    // The source is only read; the caller still owns and recycles it.
    canvas.drawBitmap(src, 0, 0, paint);
    return result;
  }

  /** 若图片最长边超过 maxLongEdge，等比例缩小（不会放大）*/
  private Bitmap scaleDownIfNeeded(Bitmap src, int maxLongEdge) {
    int w = src.getWidth(), h = src.getHeight();
    int longEdge = Math.max(w, h);
    if (longEdge <= maxLongEdge) return src;
    float ratio = (float) maxLongEdge / longEdge;
    // A 4000x3000 image with a cap of 2000 gives ratio 0.5 and 2000x1500; the max with 1 keeps a
    // very thin image, such as 5000x2, from truncating to a height of 0.
    int nw = Math.max(1, (int)(w * ratio));
    int nh = Math.max(1, (int)(h * ratio));
    return Bitmap.createScaledBitmap(src, nw, nh, true);
  }

  /**
   * 调整 JPEG 尺寸：按 EXIF 方向旋正后等比例缩小到目标长边，质量限制在 1-100。
   */
  @ReactMethod
  public void resizeJpeg(
      String inputPath,
      String outputPath,
      double maxLongEdge,
      double quality,
      Promise promise) {
    Bitmap decodedBitmap = null;
    Bitmap orientedBitmap = null;
    Bitmap scaledBitmap = null;
    try {
      String srcPath = inputPath.startsWith("file://")
          ? inputPath.substring("file://".length())
          : inputPath;
      String dstPath = outputPath.startsWith("file://")
          ? outputPath.substring("file://".length())
          : outputPath;

      File srcFile = new File(srcPath);
      File dstFile = new File(dstPath);
      // Comparing canonical paths catches the same file reached through different strings, and it
      // fails before anything is decoded.
      if (srcFile.getCanonicalPath().equals(dstFile.getCanonicalPath()))
        throw new IllegalArgumentException("不能覆盖原图");

      // A value of 1999.9 truncates to 1999, and zero or a negative value becomes 1.
      int inputLongEdge = (int) maxLongEdge;
      if (inputLongEdge < 1) inputLongEdge = 1;

      // The decode is given the cap as a hint; scaleDownIfNeeded below enforces the exact long
      // edge afterwards.
      decodedBitmap = BitmapLoader.decodeScaled(srcPath, inputLongEdge, inputLongEdge, false);
      orientedBitmap = applyExifOrientation(srcPath, decodedBitmap);
      // The recycle happens only when rotation produced a new bitmap.
      if (orientedBitmap != decodedBitmap) decodedBitmap.recycle();

      int longEdge = inputLongEdge;
      if (longEdge < 1) longEdge = 1;
      scaledBitmap = scaleDownIfNeeded(orientedBitmap, longEdge);
      if (scaledBitmap != orientedBitmap) orientedBitmap.recycle();
      // From here scaledBitmap is the one live bitmap left for the finally block to free.
      orientedBitmap = null;

      // 0 becomes 1, 150 becomes 100, and 85.7 truncates to 85.
      int jpegQuality = RangesKt.coerceIn((int) quality, 1, 100);
      File dstDir = dstFile.getParentFile();
      // The result of mkdirs is ignored; if the directory is still missing, the FileOutputStream
      // constructor throws and the call rejects with ERR_RESIZE.
      if (dstDir != null) dstDir.mkdirs();

      try (FileOutputStream fos = new FileOutputStream(dstFile)) {
        // compress returning false is turned into an exception so that the promise is rejected
        // rather than resolved with a missing file.
        if (!scaledBitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fos))
          throw new IllegalStateException("照片写入失败");
      }

      promise.resolve(dstPath);
    } catch (OutOfMemoryError e) {
      promise.reject("ERR_IMAGE_MEMORY", "图片处理内存不足，原图已保留，请稍后重试");
    } catch (Exception e) {
      promise.reject("ERR_RESIZE", e.getMessage(), e);
    } finally {
      // The isRecycled checks skip bitmaps already freed above or shared by two variables, so none
      // is recycled twice.
      if (scaledBitmap != null && !scaledBitmap.isRecycled()) scaledBitmap.recycle();
      if (orientedBitmap != null && !orientedBitmap.isRecycled()) orientedBitmap.recycle();
      if (decodedBitmap != null && !decodedBitmap.isRecycled()) decodedBitmap.recycle();
    }
  }

  @ReactMethod
  public void processDocument(
      String inputPath,
      String outputPath,
      double sidePosition,
      boolean enableCrop,
      ReadableArray cropCorners,
      boolean enhance,
      Promise promise) {
    try {
      String inputUri = inputPath.startsWith("file://") ? inputPath.substring(7) : inputPath;
      Point[] manualCorners = null;
      if (cropCorners != null) {
        // A null array means no manual corners, and the detector is then passed null.
        if (cropCorners.size() != 4) throw new IllegalArgumentException("Manual crop requires four normalized corners");
        manualCorners = new Point[4];
        for (int i = 0; i < 4; i++) {
          ReadableMap point = cropCorners.getMap(i);
          if (point == null) throw new IllegalArgumentException("Invalid manual crop point at index " + i);
          // Only the lower bound is clamped: a negative coordinate becomes 0, and values above 1
          // pass through.
          manualCorners[i] = new Point(RangesKt.coerceAtLeast(point.getDouble("x"), 0.0), RangesKt.coerceAtLeast(point.getDouble("y"), 0.0));
        }
      }
      DocumentProcessResult result = DocumentDetector.processDocumentFile(inputUri, outputPath, RangesKt.coerceAtLeast(sidePosition, 0.0), enableCrop, manualCorners, enhance);
      WritableMap response = Arguments.createMap();
      response.putString("outputPath", result.outputPath);
      response.putBoolean("cropped", result.cropped);
      response.putDouble("confidence", result.confidence);
      response.putInt("sourceWidth", result.sourceWidth);
      response.putInt("sourceHeight", result.sourceHeight);
      response.putInt("outputWidth", result.outputWidth);
      response.putInt("outputHeight", result.outputHeight);
      // The corners key is left out of the response when the result carries none.
      if (result.corners != null) {
        WritableArray corners = Arguments.createArray();
        for (Point corner : result.corners) {
          WritableMap point = Arguments.createMap();
          point.putDouble("x", corner.x);
          point.putDouble("y", corner.y);
          corners.pushMap(point);
        }
        response.putArray("corners", corners);
      }
      promise.resolve(response);
    } catch (OutOfMemoryError e) {
      promise.reject("ERR_IMAGE_MEMORY", "文档处理内存不足，原图已保留，请稍后重试");
    } catch (Exception e) {
      promise.reject("ERR_DOCUMENT_PROCESS", e.getMessage(), e);
    }
  }

  /** 高对比度黑白处理（阈值模式） */
  @ReactMethod
  public void applyHighContrast(
      String inputPath,
      String outputPath,
      double threshold,
      Promise promise) {
    Bitmap bitmap = null;
    Bitmap adjustedBitmap = null;
    Bitmap grayscale = null;
    Bitmap resultBitmap = null;
    try {
      String path = inputPath.startsWith("file://") ? inputPath.substring(7) : inputPath;
      String outPath = outputPath.startsWith("file://")
          ? outputPath.substring(7)
          : outputPath;
      File srcFile = new File(path);
      File dstFile = new File(outPath);
      if (srcFile.getCanonicalPath().equals(dstFile.getCanonicalPath()))
        throw new IllegalArgumentException("不能覆盖原图");

      // The decode cap here is fixed at 3200 rather than taken from the caller.
      bitmap = BitmapLoader.decodeScaled(path, 3200, 3200, false);
      adjustedBitmap = applyExifOrientation(path, bitmap);
      if (adjustedBitmap != bitmap) bitmap.recycle();
      bitmap = null;

      grayscale = toGrayscale(adjustedBitmap);
      // toGrayscale always returns a new bitmap, so the oriented one can be freed at once.
      adjustedBitmap.recycle();
      adjustedBitmap = null;

      // The threshold is truncated, so 127.9 becomes 127.
      resultBitmap = applyThreshold(grayscale, (int) threshold);
      // grayscale is not nulled; the isRecycled check in finally skips it.
      grayscale.recycle();

      File dstDir = dstFile.getParentFile();
      if (dstDir != null) dstDir.mkdirs();

      try (FileOutputStream fos = new FileOutputStream(dstFile)) {
        // The quality is fixed at 90, since the output holds only black and white pixels.
        if (!resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos))
          throw new IllegalStateException("照片写入失败");
      }
      promise.resolve(outPath);
    } catch (OutOfMemoryError e) {
      promise.reject("ERR_IMAGE_MEMORY", "图片处理内存不足，原图已保留，请稍后重试");
    } catch (Exception e) {
      promise.reject("ERR_PROCESS", e.getMessage(), e);
    } finally {
      if (resultBitmap != null && !resultBitmap.isRecycled()) resultBitmap.recycle();
      if (grayscale != null && !grayscale.isRecycled()) grayscale.recycle();
      if (adjustedBitmap != null && !adjustedBitmap.isRecycled()) adjustedBitmap.recycle();
      if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
    }
  }
}
