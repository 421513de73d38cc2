/*
 * Exposes a React Native module that draws caption text onto camera photos and reports the device
 * location, with an optional reverse-geocoded address. Stamping runs on the single-thread worker.
 * It decodes the photo, turns it upright by EXIF, optionally downscales, draws wrapped text from
 * the bottom up, writes a new JPEG, copies selected EXIF tags and optionally writes a thumbnail. A
 * location lookup starts on the main looper, settles once through the companion finish helper,
 * then moves to the worker to build the result and geocode it. Geocoding allows one request at a
 * time through the geocodeBusy token and reuses a cached address for nearby, recent fixes.
 */
package com.pelrafen

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Typeface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.core.content.ContextCompat
import androidx.exifinterface.media.ExifInterface
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import app.scan.BitmapLoader
import app.scan.MetadataLocationListener
import app.scan.PlaceGeocodeListener
import kotlin.jvm.internal.Ref

/**
 * Location calls below run only after getLocation has found coarse or fine permission granted.
 */
@SuppressLint("MissingPermission")
class CaptureMetadataModule(private val context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
  /**
   * Runs every stamp job and every result build after a fix, one at a time, off the caller's
   * thread.
   */
  private val worker: ExecutorService = Executors.newSingleThreadExecutor()
  /**
   * Runs the blocking getFromLocation call on versions before API 33, separate from the image
   * worker.
   */
  private val geocodeWorker: ExecutorService = Executors.newSingleThreadExecutor()
  /**
   * Zero means no geocode is in flight; otherwise it holds the elapsed-realtime start time of the
   * running request, a token that only that request's completion may clear.
   */
  private val geocodeBusy = AtomicLong(0L)
  private val main = Handler(Looper.getMainLooper())
  /**
   * Holds the last non-blank address and a copy of its fix; it is written from completion threads
   * and read on the worker.
   */
  @Volatile
  private var addressCache: Pair<Location, String>? = null

  override fun getName(): String = "InventoryCaptureMetadata"

  /**
   * Accepts only the listed long and short side presets and JPEG quality 70 to 100. Anything else
   * is rejected before work is queued. A valid preset makes longSide positive, so the photo is
   * always decoded and re-encoded, even for blank text.
   */
  @ReactMethod
  fun prepareWithQuality(
    source: String,
    text: String,
    location: ReadableMap?,
    longSide: Int,
    shortSide: Int,
    quality: Int,
    promise: Promise
  ) {
    val validLong = longSide in listOf(1280, 1920, 2560, 3840)
    val validShort = shortSide in listOf(720, 1080, 1440, 2160)
    val validQuality = quality in 70..100
    if (!validLong || !validShort || !validQuality) {
      promise.reject("capture_quality_invalid", "拍照清晰度设置无效")
      return
    }
    stampCapture(source, text, location, withThumbnail = true, promise = promise, longSide = longSide, shortSide = shortSide, quality = quality)
  }

  /**
   * Decodes at full resolution with quality 95 and resolves a map with path and, when written,
   * thumbnailPath.
   */
  @ReactMethod
  fun stampWithThumbnail(source: String, text: String, location: ReadableMap?, promise: Promise) {
    stampCapture(source, text, location, withThumbnail = true, promise = promise)
  }

  /**
   * Resolves a bare path string instead of a map.
   */
  @ReactMethod
  fun stamp(source: String, text: String, location: ReadableMap?, promise: Promise) {
    stampCapture(source, text, location, withThumbnail = false, promise = promise)
  }

  /**
   * Resolves null when no location permission is granted, no provider is enabled, the 6-second
   * timeout passes or any error occurs; otherwise it resolves the map built by
   * resolveLocationResult.
   */
  @ReactMethod
  fun getLocation(promise: Promise) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) !=
      PackageManager.PERMISSION_GRANTED &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
      PackageManager.PERMISSION_GRANTED
    ) {
      promise.resolve(null)
      return
    }
    val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    // The cached fix, the listener, the timeout and the catch branch may all call finish; this
    // flag lets only the first one settle the promise.
    val completed = AtomicBoolean(false)
    // These holders let finish remove whichever listener and timeout exist when it runs; both stay
    // null if a cached fix ends the call early.
    val listener = Ref.ObjectRef<Any?>()
    val timeout = Ref.ObjectRef<Any?>()

    fun finishLocation(location: Location?) = `getLocation$finish`(completed, listener, timeout, promise, this, manager, location)

    main.post {
      try {
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
          .filter { manager.isProviderEnabled(it) }
        // Picks the most accurate last-known fix that passes isUsable. For example, a 12 m GPS fix
        // beats a 40 m network fix, while a 3-minute-old fix is dropped.
        val cached = providers.mapNotNull { provider ->
          runCatching { manager.getLastKnownLocation(provider) }.getOrNull()
        }.filter(::isUsable)
          .minByOrNull { it.accuracy }
        if (cached != null) {
          finishLocation(cached)
          return@post
        }
        // With no enabled provider no update can arrive, so the call ends at once instead of
        // waiting for the timeout.
        if (providers.isEmpty()) {
          finishLocation(null)
          return@post
        }
        // The listener is handed the same holders, flag and promise as finish.
        listener.element = MetadataLocationListener(listener, timeout, this, manager, completed, promise)
        val timeoutRunnable = Runnable { finishLocation(null) }
        timeout.element = timeoutRunnable
        // The timeout is armed before updates are requested, so requests that fail or never report
        // still end the call after 6 seconds.
        main.postDelayed(timeoutRunnable, 6_000L)
        // Each provider is requested separately, and a failure on one is ignored so the other can
        // still deliver.
        providers.forEach { provider ->
          runCatching {
            manager.requestLocationUpdates(provider, 0L, 0f, listener.element as LocationListener, Looper.getMainLooper())
          }
        }
      } catch (error: Exception) {
        // 兜底：任何意外异常都以无位置结束。
        finishLocation(null)
      }
    }
  }

  /**
   * The zero defaults mean no resize, and quality 95 applies when no preset is given.
   */
  private fun stampCapture(
    source: String,
    text: String,
    location: ReadableMap?,
    withThumbnail: Boolean,
    promise: Promise,
    longSide: Int = 0,
    shortSide: Int = 0,
    quality: Int = 95
  ) {
    worker.execute {
      var bitmap: Bitmap? = null
      try {
        // Accepts either a file URI or a plain path.
        val sourceFile = File(source.removePrefix("file://"))
        val sourceExif = ExifInterface(sourceFile)
        // Coordinates are written only when both keys are present.
        val latitude = location?.takeIf { it.hasKey("latitude") }?.getDouble("latitude")
        val longitude = location?.takeIf { it.hasKey("longitude") }?.getDouble("longitude")

        // With no text and no resize, only GPS tags are written into the source file itself, and
        // the source path is returned unchanged.
        if (text.isBlank() && longSide == 0) {
          if (latitude != null && longitude != null) {
            sourceExif.setLatLong(latitude, longitude)
            sourceExif.saveAttributes()
          }
          if (withThumbnail) {
            val result = Arguments.createMap()
            result.putString("path", sourceFile.absolutePath)
            promise.resolve(result)
          } else {
            promise.resolve(sourceFile.absolutePath)
          }
          return@execute
        }

        // With a preset, the target sides are passed to BitmapLoader; otherwise the full image is
        // decoded as mutable so the canvas can draw on it without a copy.
        bitmap = if (longSide > 0) {
          BitmapLoader.decodeScaled(sourceFile.absolutePath, longSide, shortSide, true)
        } else {
          val options = BitmapFactory.Options().apply {
            inMutable = true
          }
          BitmapFactory.decodeFile(sourceFile.absolutePath, options)
        } ?: throw IllegalStateException("照片解码失败")
        val matrix = Matrix()
        // The pixels are turned upright first so the text lands along the visible bottom; the
        // output is later tagged ORIENTATION_NORMAL so viewers do not rotate it again.
        when (sourceExif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
          ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
          ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
          ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(270f)
          ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
          ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
          // Transpose and transverse are a rotation followed by a horizontal mirror.
          ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
          ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(270f); matrix.postScale(-1f, 1f) }
        }
        if (!matrix.isIdentity) {
          val oriented = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
          // createBitmap may return the same object, which must not be recycled.
          if (oriented != bitmap) {
            bitmap.recycle()
            bitmap = oriented
          }
        }
        if (longSide > 0) {
          // Scales by the tighter of the two side limits and never enlarges. For example,
          // 4000x3000 with 1920/1080 gives min(0.48, 0.375) = 0.375, which is 1500x1125.
          val ratio = min(1f, min(longSide.toFloat() / max(bitmap.width, bitmap.height).toFloat(), shortSide.toFloat() / min(bitmap.width, bitmap.height).toFloat()))
          if (ratio < 1f) {
            val scaled = Bitmap.createScaledBitmap(bitmap, max(1, (bitmap.width * ratio).toInt()), max(1, (bitmap.height * ratio).toInt()), true)
            if (scaled != bitmap) {
              bitmap.recycle()
              bitmap = scaled
            }
          }
        }
        // Canvas needs a mutable bitmap, so an immutable one is copied as ARGB_8888 and the
        // original is recycled.
        val mutableBitmap = if (bitmap.isMutable) {
          bitmap
        } else {
          val mutable = bitmap.copy(Bitmap.Config.ARGB_8888, true)
          bitmap.recycle()
          mutable
        }
        bitmap = mutableBitmap
        val canvas = Canvas(bitmap)
        // Text size is 3.1% of the short side; 1080 px gives about 33.5 px. The margin is 0.8
        // times that size and the line pitch 1.4 times.
        val textSize = min(bitmap.width, bitmap.height) * 0.031f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
          color = Color.WHITE
          this.textSize = textSize
          typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
          setShadowLayer(textSize * 0.15f, 0f, 0f, Color.BLACK)
        }
        val margin = textSize * 0.8f
        val maxWidth = bitmap.width - margin * 2
        val lines = ArrayList<String>()
        // Keeps the first 600 characters, splits on newlines and breaks each line greedily to the
        // width between the margins. coerceAtLeast(1) keeps the loop moving when not one character
        // fits, and empty lines produce nothing.
        text.take(600).split('\n').forEach { rawLine ->
          var remaining = rawLine
          while (remaining.isNotEmpty()) {
            val count = paint.breakText(remaining, true, maxWidth, null).coerceAtLeast(1)
            lines.add(remaining.take(count))
            remaining = remaining.drop(count)
          }
        }
        lines.forEachIndexed { index, line ->
          val y = bitmap.height - margin - (lines.size - 1 - index) * textSize * 1.4f
          canvas.drawText(line, margin, y, paint)
        }
        // The stamped photo is a new file beside the source, and the nanoTime suffix keeps
        // repeated stamps apart.
        val output = File(sourceFile.parentFile, "watermarked-${System.nanoTime()}.jpg")
        FileOutputStream(output).use { stream ->
          if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)) {
            throw IllegalStateException("照片写入失败")
          }
        }
        // The compressed JPEG carries no EXIF, so normal orientation, the original capture time
        // and its offset, and the coordinates are written afterwards.
        val outputExif = ExifInterface(output)
        outputExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
        listOf(
          ExifInterface.TAG_DATETIME_ORIGINAL,
          ExifInterface.TAG_OFFSET_TIME_ORIGINAL
        ).forEach { name ->
          sourceExif.getAttribute(name)?.let { outputExif.setAttribute(name, it) }
        }
        if (latitude != null && longitude != null) {
          outputExif.setLatLong(latitude, longitude)
        }
        outputExif.saveAttributes()
        if (withThumbnail) {
          val response = Arguments.createMap()
          response.putString("path", output.absolutePath)
          // The thumbnail comes from the stamped bitmap and is at most 480 px on the long side;
          // 1440x1080 gives 480x360.
          val thumbnail = File(sourceFile.parentFile, "capture-thumbnail-${System.nanoTime()}.jpg")
          try {
            val thumbnailRatio = min(1f, 480f / max(bitmap.width, bitmap.height).toFloat())
            val thumbnailBitmap = Bitmap.createScaledBitmap(
              bitmap,
              max(1, (bitmap.width * thumbnailRatio).toInt()),
              max(1, (bitmap.height * thumbnailRatio).toInt()),
              true
            )
            try {
              FileOutputStream(thumbnail).use { stream ->
                if (!thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 78, stream)) {
                  throw IllegalStateException("缩略图写入失败")
                }
              }
              response.putString("thumbnailPath", thumbnail.absolutePath)
            } finally {
              // createScaledBitmap can return the source itself, which the outer finally recycles
              // instead.
              if (thumbnailBitmap != bitmap) thumbnailBitmap.recycle()
            }
          } catch (_: Exception) {
            // 缩略图写入失败时删除可能损坏的缩略图文件，结果中不带 thumbnailPath。
            thumbnail.delete()
          }
          // A thumbnail failure does not fail the call; the stamped photo is still reported.
          promise.resolve(response)
        } else {
          promise.resolve(output.absolutePath)
        }
      } catch (error: OutOfMemoryError) {
        // Running out of memory gets its own error code and a message that points to a lower
        // clarity setting.
        promise.reject("capture_memory_insufficient", "照片处理内存不足，请使用标准清晰度后重试")
      } catch (error: Exception) {
        promise.reject("capture_metadata_failed", error.message, error)
      } finally {
        // 确保无论成功或失败，Native 堆上的 Bitmap 内存都会被归还。
        bitmap?.recycle()
      }
    }
  }

  /**
   * Runs on the worker. measuredAt is the fix's wall-clock time in milliseconds, and mocked marks
   * fixes from a test provider. resolvePlace then resolves the promise.
   */
  private fun resolveLocationResult(location: Location, promise: Promise) {
    val result = Arguments.createMap()
    result.putDouble("latitude", location.latitude)
    result.putDouble("longitude", location.longitude)
    result.putDouble("accuracy", location.accuracy.toDouble())
    result.putDouble("measuredAt", location.time.toDouble())
    result.putString("coordinateSystem", "WGS84")
    result.putString("provider", location.provider)
    result.putBoolean("mocked", location.isFromMockProvider)
    resolvePlace(location, result, promise)
  }

  companion object {
  /**
   * Accepts a fix only with a reported accuracy of 0 to 1000 m, finite coordinates and an age of 0
   * to 120 seconds inclusive; a negative age is rejected.
   */
  @JvmStatic @JvmName("getLocation\$usable") fun isUsable(location: Location?): Boolean {
    if (location == null || !location.hasAccuracy() || location.accuracy !in 0f..1000f) return false
    if (!location.latitude.isFinite() || !location.longitude.isFinite()) return false
    val ageNanos = SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos
    return ageNanos in 0 until 120_000_000_001L
  }

  @JvmStatic fun `getLocation$finish`(completed: AtomicBoolean, listener: Ref.ObjectRef<Any?>, timeout: Ref.ObjectRef<Any?>, promise: Promise, module: CaptureMetadataModule, manager: LocationManager, location: Location?) {
      // Only the first caller continues. It unregisters the listener and cancels the timeout
      // before resolving, so no later update or timer reaches a settled promise.
      if (!completed.compareAndSet(false, true)) return
      (listener.element as LocationListener?)?.let { runCatching { manager.removeUpdates(it) } }
      (timeout.element as Runnable?)?.let { module.main.removeCallbacks(it) }
      if (location == null) {
        promise.resolve(null)
        return
      }
      // Building the result and geocoding move off the main thread.
      module.worker.execute { module.resolveLocationResult(location, promise) }
  }

  /**
   * Forwards to completePlace for callers that hold only a module reference.
   */
  @JvmStatic fun `resolvePlace$complete`(module: CaptureMetadataModule, busyToken: Long, location: Location, settled: AtomicBoolean, timeout: Runnable, result: WritableMap, promise: Promise, addresses: List<Address>) =
    module.completePlace(busyToken, location, settled, timeout, result, promise, addresses)
  }

  private fun resolvePlace(location: Location, result: WritableMap, promise: Promise) {
    // Reuses the cached address when the new fix is within 50 m and 5 minutes of the cached one,
    // for example 30 m away and 2 minutes later.
    addressCache?.let { cached ->
      if (location.distanceTo(cached.first) <= 50f &&
        abs(location.time - cached.first.time) <= 5 * 60_000L
      ) {
        result.putString("address", cached.second)
        promise.resolve(result)
        return
      }
    }
    val startedNanos = SystemClock.elapsedRealtimeNanos()
    // Without a geocoder, or while another request holds the token, the promise resolves without
    // an address and no request is queued.
    if (!Geocoder.isPresent() || !geocodeBusy.compareAndSet(0L, startedNanos)) {
      promise.resolve(result)
      return
    }
    val settled = AtomicBoolean(false)
    // The promise resolves without an address after 2.5 seconds even if the geocoder answers
    // later; settled lets only one of the timeout and completion resolve it.
    val timeout = Runnable { completeGeocodeTimeout(startedNanos, settled, promise, result) }
    main.postDelayed(timeout, 2_500L)
    try {
      val geocoder = Geocoder(context, Locale.SIMPLIFIED_CHINESE)
      // API 33 and up use the asynchronous listener form, while older versions run the blocking
      // call on geocodeWorker.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        geocoder.getFromLocation(
          location.latitude,
          location.longitude,
          1,
          PlaceGeocodeListener(this, startedNanos, location, settled, timeout, result, promise)
        )
      } else {
        geocodeWorker.execute {
          val addresses = runCatching {
            @Suppress("DEPRECATION")
            geocoder.getFromLocation(location.latitude, location.longitude, 1)
          }.getOrNull() ?: emptyList()
          completePlace(startedNanos, location, settled, timeout, result, promise, addresses)
        }
      }
    } catch (error: Exception) {
      // If setup throws, the request completes at once, so the token is freed and the timeout is
      // cancelled.
      completePlace(startedNanos, location, settled, timeout, result, promise, emptyList())
    }
  }

  private fun completePlace(
    busyToken: Long,
    location: Location,
    settled: AtomicBoolean,
    timeout: Runnable,
    result: WritableMap,
    promise: Promise,
    addresses: List<Address>
  ) {
    // Clears the flag only if it still holds this request's token, so a late completion cannot
    // free a newer request's slot.
    geocodeBusy.compareAndSet(busyToken, 0L)
    val address = addresses.firstOrNull()
    // Prefers the first formatted address line; otherwise it joins the parts that are present,
    // from administrative area down to street number, dropping exact duplicates.
    val addressText = address?.getAddressLine(0)?.trim()?.takeIf { it.isNotEmpty() }
      ?: listOfNotNull(
        address?.adminArea,
        address?.locality,
        address?.subLocality,
        address?.thoroughfare,
        address?.subThoroughfare
      ).distinct().joinToString("")
    // Caps the text at 300 characters and turns line breaks into single spaces.
    val safeAddress = addressText?.take(300)?.replace(Regex("[\\r\\n]+"), " ")
    // 仅缓存非空的地址结果。
    if (!safeAddress.isNullOrBlank()) {
      // The cache is refreshed even when the timeout has already resolved, so a later nearby fix
      // can use it.
      addressCache = Pair(Location(location), safeAddress)
    }
    if (settled.compareAndSet(false, true)) {
      main.removeCallbacks(timeout)
      if (!safeAddress.isNullOrBlank()) result.putString("address", safeAddress)
      promise.resolve(result)
    }
  }

  private fun completeGeocodeTimeout(
    busyToken: Long,
    settled: AtomicBoolean,
    promise: Promise,
    result: WritableMap
  ) {
    // On API 33 and up the timeout frees the token. On older versions the token stays held until
    // the blocking call returns and completePlace clears it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      geocodeBusy.compareAndSet(busyToken, 0L)
    }
    if (settled.compareAndSet(false, true)) promise.resolve(result)
  }
}
