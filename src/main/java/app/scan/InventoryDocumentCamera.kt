/*
 * A FrameLayout that stacks a frame bitmap view under a crop-quad overlay and binds CameraX
 * analysis and capture to the current activity's lifecycle. Binding is tried from attach, from
 * layout and from the active setter. The guards on attached, active, pipeline and starting keep to
 * a single binding at a time. stopCamera undoes a binding and resets all detection state, and it
 * runs on detach or deactivation. takePicture writes a JPEG into a cache subdirectory, and errors
 * and overlay ratio changes reach React as events.
 */
package app.scan

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.widget.FrameLayout

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.events.Event

import java.io.File
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.hypot
import kotlin.math.min

import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.Point

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase

import y.W_2
import y.p0_2
import y.y_2

class InventoryDocumentCamera(val themedContext: ThemedReactContext) :
  FrameLayout(themedContext) {
  @JvmField val previewView = FrameBitmapView(context)
  @JvmField val overlayView = CropQuadView(context)
  /**
   * Set together with captureSession and camera only after a bind succeeds; while non-null,
   * startAnalysisIfReady will not start again.
   */
  var pipeline: Y.g? = null
  var captureSession: ImageAnalysis? = null
  var camera: W_2? = null
  var executor: ExecutorService? = null
  /**
   * True only while the provider future is pending; stopCamera clears it so a late listener binds
   * nothing.
   */
  var starting = false
  @JvmField var attached = false
  @JvmField var lastFrameTime = 0L
  @JvmField var lastAnalysisTime = 0L
  @JvmField var lastScore = 0.0
  @JvmField var previousCorners: Array<Point>? = null
  @JvmField var lastResult: DocumentDetection? = null
  /**
   * Sent with every ratio event and reset to 0 by stopCamera.
   */
  @JvmField var stableFrameCount = 0
  /**
   * Only one capture may be in flight: takePicture returns silently while this is true.
   */
  val capturing = AtomicBoolean(false)

  var active = true
    set(value) {
      // Assigning the current value neither restarts nor stops the camera.
      if (field == value) {
        return
      }
      field = value
      // Turning on starts only when attached; any other change, including turning on while
      // detached, stops the camera.
      if (value && attached) {
        startAnalysisIfReady()
      } else {
        stopCamera()
      }
    }

  var preferredPageX = 0.5
    set(value) {
      // Negative values clamp to 0.0 and there is no upper bound: -0.3 becomes 0.0 and 1.7 stays
      // 1.7.
      val normalized = value.coerceAtLeast(0.0)
      field = normalized
      overlayView.ratio = normalized.toFloat()
    }

  init {
    addView(previewView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    addView(overlayView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    // Each overlay ratio change is forwarded to React together with the current stableFrameCount.
    overlayView.ratioListener = { ratio ->
      emitEvent(DocumentCameraEvent.ratio(UIManagerHelper.getSurfaceId(this), id, ratio, stableFrameCount))
    }
  }

  fun takePicture() {
    val camera = camera
    if (camera == null) {
      sendError("camera_not_ready", "相机尚未准备完成")
      return
    }
    // A second call during a capture ends here without sending an error event.
    if (!capturing.compareAndSet(false, true)) {
      return
    }

    val outputDirectory = File(context.cacheDir, "inventory-document-camera")
    outputDirectory.mkdirs()
    // A random UUID per file keeps successive captures from overwriting each other.
    val outputFile = File(outputDirectory, "${UUID.randomUUID()}-original.jpg")
    val options = y_2(outputFile, null)

    camera.M(options, A2.a_2.x(context), ImageSavedCallback(this, 0, outputFile))
  }

  fun sendError(code: String, message: String) {
    val error = Arguments.createMap().apply {
      putString("code", code)
      putString("message", message)
    }
    // Error events carry 0 in the slot where ratio events carry stableFrameCount.
    emitEvent(DocumentCameraEvent(UIManagerHelper.getSurfaceId(this), id, error, 0))
  }

  fun stopCamera() {
    // Unbinding runs only when a pipeline exists, and its failures are swallowed so the rest of
    // teardown still runs.
    pipeline?.let { activePipeline ->
      val useCases = listOfNotNull<UseCase>(captureSession, camera)
      if (useCases.isNotEmpty()) {
        runCatching { activePipeline.d(*useCases.toTypedArray()) }
      }
    }
    captureSession?.let { analysis ->
      // Detaches the frame analyzer under the use case's own lock.
      synchronized(analysis.q) {
        analysis.r?.i(null, null)
        if (analysis.t != null) {
          analysis.d_2 = 2
          analysis.t()
        }
        analysis.s = null
        analysis.t = null
      }
    }
    // shutdownNow also tries to interrupt analysis that is still running.
    executor?.shutdownNow()
    // Clearing starting makes a pending provider listener return without binding.
    starting = false
    executor = null
    captureSession = null
    camera = null
    pipeline = null
    // With no previous corners, isStable returns false until new corners are recorded.
    previousCorners = null
    lastResult = null
    stableFrameCount = 0
    previewView.clear()
    overlayView.clear()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
    Log.i(
      "InventoryDocumentCamera",
      "attached parent=${width}x${height} preview=${previewView.width}x${previewView.height}",
    )
    if (active) {
      // Posted so the start runs after the current pass, when the preview may already have a size.
      post { startAnalysisIfReady() }
    }
  }

  override fun onDetachedFromWindow() {
    attached = false
    stopCamera()
    super.onDetachedFromWindow()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // When attach came before the preview had a size, each layout retries until a bind is started.
    if (attached && active && pipeline == null && !starting) {
      post { startAnalysisIfReady() }
    }
  }

  fun startAnalysisIfReady() {
    if (!attached || !active || pipeline != null || starting) {
      return
    }
    // Returns without an error event; the next onLayout retries.
    if (!previewView.isAttachedToWindow || previewView.width <= 0 || previewView.height <= 0) {
      android.util.Log.w(
        "InventoryDocumentCamera",
        "waiting for preview layout attached=${previewView.isAttachedToWindow} size=${previewView.width}x${previewView.height}",
      )
      return
    }
    android.util.Log.i(
      "InventoryDocumentCamera",
      "starting CameraX analysis preview=${previewView.width}x${previewView.height}",
    )
    if (!attached || !active || pipeline != null || starting) {
      return
    }
    if (!previewView.isAttachedToWindow || previewView.width <= 0 || previewView.height <= 0) {
      return
    }

    // Without camera permission an error event is sent and nothing is bound.
    if (A2.a_2.j(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      sendError("camera_permission_missing", "需要相机权限才能启动文档相机")
      return
    }

    // Binding needs the current activity as a LifecycleOwner.
    val lifecycleOwner = (themedContext.X.currentActivity as? androidx.lifecycle.LifecycleOwner)
    if (lifecycleOwner == null) {
      sendError("lifecycle_unavailable", "无法取得相机生命周期")
      return
    }

    // OpenCV must load before any frame is analysed; the return inside onFailure leaves
    // startAnalysisIfReady.
    runCatching { DocumentDetector.ensureLoaded() }
      .onFailure { error ->
        android.util.Log.e("InventoryDocumentCamera", "OpenCV startup failed", error)
        sendError("camera_start_failed", error.message ?: "文档识别组件初始化失败")
        return
      }

    // Set before the async request so repeated attach or layout calls don't start a second bind.
    starting = true
    val providerFuture = i1.v_2.w(context)
    providerFuture.addListener(
      {
        // Detaching or turning off while the provider was pending ran stopCamera, which cleared
        // starting: nothing is bound then.
        if (!starting) return@addListener
        try {
          val provider = providerFuture.get() as Y.g
          // A fresh single-thread executor per bind runs the analyzer callback; stopCamera shuts
          // it down.
          val executor = Executors.newSingleThreadExecutor()
          this.executor = executor
          val builtCaptureSession: ImageAnalysis = ImageAnalysis.Builder()
            .a(app.camera.MultiplexCallback(0, this), executor, null)
            .build()
          val builtCamera: W_2 = OutputOptionsBuilder()
            .imageCapture { builder ->
              builder.setTargetRotation(previewView.display.rotation)
            }
            .build()

          provider.f()
          provider.b(
            lifecycleOwner,
            CameraSelector.DEFAULT_BACK_CAMERA,
            builtCaptureSession,
            builtCamera,
          )
          // The fields are published only after binding succeeds, so a failed bind leaves pipeline
          // null and a later layout can retry.
          pipeline = provider
          captureSession = builtCaptureSession
          camera = builtCamera
          starting = false
          android.util.Log.i("InventoryDocumentCamera", "CameraX analysis bound")
        } catch (error: Exception) {
          starting = false
          // stopCamera clears whatever was set before the failure, then the message, or a
          // fallback, goes to React.
          stopCamera()
          android.util.Log.e("InventoryDocumentCamera", "CameraX bind failed", error)
          sendError("camera_start_failed", error.message ?: "启动相机失败")
        }
      },
      A2.a_2.x(context),
    )
  }

  /**
   * Pairs corners by index and averages their Euclidean distances. The contour is stable when the
   * mean is below 0.022: moves of 0.01, 0.02, 0.03 and 0.02 average 0.02, which is stable. Two
   * empty contours average to NaN, so they count as unstable.
   */
  fun isStable(currentContour: Array<Point>): Boolean {
    val previous = previousCorners ?: return false
    if (previous.size != currentContour.size) {
      return false
    }
    val diff = currentContour.indices.map { index ->
      hypot(currentContour[index].x - previous[index].x, currentContour[index].y - previous[index].y)
    }.average()
    return diff < 0.022
  }

  fun emitEvent(event: Event) {
    // When no dispatcher is found, the event is dropped.
    val dispatcher = UIManagerHelper.getEventDispatcherForReactTag(context as ReactContext, id)
    dispatcher?.c(event)
  }

  companion object {
    // Copies the first plane of an RGBA frame into a tightly packed 4-channel Mat, dropping row and pixel padding.
    @JvmStatic
    fun imageToMat(image: p0_2): Mat {
      val plane = image.Y.j()[0]
      val buffer = plane.d().duplicate()
      buffer.rewind()
      val width = image.f0
      val height = image.g0
      // The output is always width*height*4 bytes: 640x480 gives 1,228,800.
      val size = width * height * 4
      val bytes = ByteArray(size)
      // When u() is 4 and q() is width*4, the buffer is copied in one go, clipped to the bytes
      // left; a short buffer leaves the tail zero.
      if (plane.u() == 4 && plane.q() == width * 4) {
        buffer.get(bytes, 0, min(size, buffer.remaining()))
      } else {
        // Otherwise each row is read starting at row*q(): with q() of 2600, row 2 starts at 5200.
        // From each row, 4 bytes are taken per column at u()*column.
        val rowBytes = ByteArray(plane.q())
        for (row in 0 until height) {
          // Clipping to the limit keeps position() from throwing; a row past the end reads 0
          // bytes, so all its pixels are skipped.
          buffer.position((plane.q() * row).coerceAtMost(buffer.limit()))
          val rowLength = min(plane.q(), buffer.remaining())
          buffer.get(rowBytes, 0, rowLength)
          for (column in 0 until width) {
            val start = plane.u() * column
            val destination = (row * width + column) * 4
            val end = start + 4
            // A pixel whose 4 bytes run past the bytes read for its row is skipped and stays zero.
            if (end <= rowLength) {
              rowBytes.copyInto(bytes, destination, start, end)
            }
          }
        }
      }
      // Height gives the rows and width the columns, matching the row-major order of the bytes.
      val mat = Mat(height, width, CvType.CV_8UC4)
      mat.put(0, 0, bytes)
      return mat
    }
  }
}
