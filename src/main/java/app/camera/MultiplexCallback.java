/*
 * Routes many unrelated camera, UI and input callbacks through one class. `target` holds the
 * object a callback acts on, and each method casts it to the type it needs. `kind` picks a branch
 * in the methods that switch on it: release, onFutureComplete, apply and transform. The frame
 * analyzer throttles frames, rotates each one upright, looks for a document outline and posts the
 * outcome back to the camera view. onFutureComplete hands a completer to its target and returns a
 * label string, and ZoomCameraInfo builds kind 0 with a zoom Range to remap zoom states.
 */
package app.camera;

import android.content.ClipData;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;
import android.util.Range;
import android.view.View;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.Intrinsics;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import async.ImmediateFuture;
import async.TimeoutResolver;
import audio.AudioSourceHolder;
import availability.LazyTaskWrapper;
import callbacks.FutureAdapter;
import capture.AePreCaptureRequest;
import capture.AutoFocusTrigger;
import capture.CaptureControl;
import capture.ExecutorTask;
import capture.PostCaptureFuture;
import capture.StillCaptureRequest;
import capture.ThreeAFuture;
import com.facebook.cache.common.CacheKey;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIViewOperationQueue;
import compat.ContentBuilderApi31;
import compat.FetchTask;
import conditions.Timeout;
import content.ContentBuilder;
import content.ContentBuilderCompat;
import photo.task.PhotoTaskHandler;
import content.ViewContent;
import app.scan.DocumentDetection;
import executors.SerialExecutor;
import functions.FrameCallback;
import futures.CompleterFuture;
import futures.FutureCallback;
import futures.FutureResult;
import org.opencv.core.Point;
import ime.InputContentImpl;
import imaging.CameraZoomState;
import androidx.camera.core.ImageAnalysis.Analyzer;
import imaging.FrameData;
import y.p0_2;
import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import app.scan.DetectionResultRunnable;
import app.scan.DocumentDetector;
import inventory.InventoryCallback;
import app.scan.InventoryDocumentCamera;
import com.google.common.util.concurrent.ListenableFuture;
import listeners.ProviderCallback;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.extensions.internal.Version;
import androidx.camera.extensions.internal.ClientVersion;
import modes.CaptureMode;
import modes.DefaultCaptureMode;
import modes.ExtensionCaptureMode;
import modes.FallbackCaptureMode;
import androidx.camera.extensions.internal.ExtensionVersion;
import predicate.ResultFilter;
import androidx.camera.view.TextureViewImplementation;
import reprocess.ImageQueue;
import resources.ResourceHolder;
import androidx.camera.core.processing.SurfaceEdge.SettableSurface;
import surface.SurfaceOutputImpl;
import tasks.ActionRunnable;
import timing.LongResolver;
import vendor.Camera2ExtensionsInfo;
import video.StreamUpdateListener;
import views.CallbackHost;
import views.CameraSession;
import views.ControllerState;
import views.Refreshable;
import views.ViewCommand;
import widget.Releasable;
import widget.RichEditText;
import work.ReleaseTask;
import zoom.ZoomStateImpl;

public final class MultiplexCallback implements ResultFilter, FutureCallback, Analyzer, ImageSink, AsyncFunction, Releasable, UIBlock, FrameCallback, OnCommitContentListener {
    /**
     * Branch selector for the switching methods: transform maps zoom for 0, release tears down a
     * camera session for 11 and reports cancellation for any other value, and onFutureComplete
     * sends unlisted values to its default branch.
     */
    public final int kind;
    /**
     * Cast by each method to that method's own expected type, so a target of the wrong type for
     * the method or kind throws ClassCastException.
     */
    public final Object target;

    public MultiplexCallback(int widthSegments, Object lock) {
        this.kind = widthSegments;
        this.target = lock;
    }

    /**
     * Keeps `which` as kind and `executor` as target.
     */
    public MultiplexCallback(Object exception, int which, Object executor) {
        this.kind = which;
        this.target = executor;
    }

    /**
     * Analyzes one camera frame and writes stability and frame-rate state back onto the camera
     * view held in target.
     */
    @Override
    public void H(p0_2 image) {
        InventoryDocumentCamera inventoryDocumentCamera = (InventoryDocumentCamera) this.target;
        long now = SystemClock.elapsedRealtime();
        // Frames arriving within 180 ms of the last analysed one are dropped.
        if (now - inventoryDocumentCamera.lastAnalysisTime < 180L) {
            // The early return sits before the try, so this close is the only one a dropped frame
            // gets.
            image.close();
            return;
        }
        inventoryDocumentCamera.lastAnalysisTime = now;
        // lastFrameTime stays 0 until some frame finishes analysis, so the frame size is logged
        // for the first analysed frame, and again if earlier frames failed before finishing.
        if (inventoryDocumentCamera.lastFrameTime == 0L) {
            Log.i("InventoryDocumentCamera", "first analysis frame " + image.f0 + "x" + image.g0);
        }
        Mat source = null;
        Mat processed = null;
        Mat preview = null;
        try {
            source = InventoryDocumentCamera.imageToMat(image);
            int rotationDegrees = image.imageInfo.getRotationDegrees();
            Mat rotated;
            // A rotation of 90 turns clockwise and 270 counter-clockwise so detection sees the
            // frame upright; any other value reuses the source Mat itself.
            if (rotationDegrees == 90) {
                rotated = new Mat();
                Core.rotate(source, rotated, Core.ROTATE_90_CLOCKWISE);
            } else if (rotationDegrees == 180) {
                rotated = new Mat();
                Core.rotate(source, rotated, Core.ROTATE_180);
            } else if (rotationDegrees == 270) {
                rotated = new Mat();
                Core.rotate(source, rotated, Core.ROTATE_90_COUNTERCLOCKWISE);
            } else {
                // Because processed may alias source, the finally block compares them before
                // releasing, so the same Mat is never released twice.
                rotated = source;
            }
            processed = rotated;
            inventoryDocumentCamera.previewView.setFrame(processed);
            preview = new Mat();
            // The conversion assumes a four-channel RGBA frame and produces the single-channel
            // image the detector checks for below.
            Imgproc.cvtColor(processed, preview, Imgproc.COLOR_RGBA2GRAY);
            int width = processed.cols();
            int height = processed.rows();
            int detectorConfig = DocumentDetector.NONE;
            double detectionScale = inventoryDocumentCamera.getPreferredPageX();
            if (preview.channels() != 1) {
                throw new IllegalArgumentException("Preview detector requires one luminance channel");
            }
            // detectionScale comes from the view's getPreferredPageX; a null result means nothing
            // was found, and it leads to null corners.
            DocumentDetection result = DocumentDetector.detectDocument(preview, detectionScale);
            Point[] corners;
            if (result != null) {
                corners = result.scaledPoints();
            } else {
                corners = null;
            }
            // Count consecutive confident detections; any miss resets the streak.
            int stableFrames;
            // A frame counts only when confidence is at least 0.48, corners exist and isStable
            // accepts them. Example: three qualifying frames in a row raise the count 0→1→2→3.
            if (result != null && (result.confidence >= 0.48 && corners != null && inventoryDocumentCamera.isStable(corners))) {
                stableFrames = inventoryDocumentCamera.stableFrameCount + 1;
            } else {
                stableFrames = 0;
            }
            inventoryDocumentCamera.stableFrameCount = stableFrames;
            // Stored even when null, so a miss also clears the corners kept for the next frame.
            inventoryDocumentCamera.previousCorners = corners;
            long frameTime = SystemClock.elapsedRealtime();
            long previousFrameTime = inventoryDocumentCamera.lastFrameTime;
            // Skipped until a previous frame has set a timestamp, since no interval exists yet.
            if (previousFrameTime > 0L) {
                long interval = frameTime - previousFrameTime;
                // Intervals under 1 ms are clamped to 1 so the division stays finite; a 200 ms
                // interval gives 5 fps.
                double fps = 1000.0 / (interval < 1L ? 1L : interval);
                double smoothedFps = inventoryDocumentCamera.lastScore;
                // Exponential smoothing weighted 28% new and 72% old: old 5.0 and new 4.0 give
                // 1.12 + 3.6 = 4.72, and a zero old value takes the raw fps.
                inventoryDocumentCamera.lastScore = smoothedFps != 0.0 ? fps * 0.28 + smoothedFps * 0.72 : fps;
            }
            inventoryDocumentCamera.lastFrameTime = frameTime;
            // Stable once at least three consecutive frames have qualified.
            boolean stable = inventoryDocumentCamera.stableFrameCount >= 3;
            // Width and height are those of the rotated frame, so a 90 or 270 rotation swaps the
            // sensor's dimensions.
            inventoryDocumentCamera.post(new DetectionResultRunnable(inventoryDocumentCamera, result, corners, stable, width, height));
        } catch (Throwable th) {
            Log.e("InventoryDocumentCamera", "analysis frame failed", th);
            // The failure goes to the view through an ActionRunnable of kind 24 and does not
            // propagate to the caller.
            inventoryDocumentCamera.post(new ActionRunnable(inventoryDocumentCamera, 24, th));
        } finally {
            // Native Mat memory is freed on every outcome: the preview first, then processed only
            // when rotation allocated it, then source, and the frame is closed last.
            if (preview != null) {
                preview.release();
            }
            if (processed != source && processed != null) {
                processed.release();
            }
            if (source != null) {
                source.release();
            }
            image.close();
        }
    }

    @Override
    public void queueImage(ImageHolder imageOut) {
        ImageQueue queue = (ImageQueue) this.target;
        synchronized (queue.lock) {
            if (!queue.closed) {
                FrameData frameData = imageOut.getFrameData();
                if (frameData != null) {
                    Image _image = frameData.getImage();
                    if (_image != null) {
                        // The timestamp is overridden only when one has been set and its value is
                        // not -1.
                        if (queue.hasTimestamp && queue.timestamp != -1) {
                            _image.setTimestamp(queue.timestamp);
                        }
                        queue.imageWriter.queueInputImage(_image);
                    }
                }
            }
        }
    }

    @Override
    public boolean matches(Object obj) {
        Uri uri = (Uri) this.target;
        CacheKey uriKey = (CacheKey) obj;
        Intrinsics.checkNotNullParameter(uri, "$uri");
        Intrinsics.checkNotNullParameter(uriKey, "key");
        return uriKey.containsUri(uri);
    }

    @Override
    public void execute(NativeViewHierarchyManager view) {
        UIViewOperationQueue.ViewOperation viewCommand = (ViewCommand) this.target;
        if (view != null) {
            View viewWith = view.resolveView(viewCommand.mTag);
            if (viewWith instanceof Refreshable) {
                ((Refreshable) viewWith).refresh();
            }
        }
    }

    @Override
    public boolean release() {
        boolean released = false;
        switch (this.kind) {
            case 11:
                CameraSession cameraSession = (CameraSession) this.target;
                Releasable releasable = cameraSession.releasable;
                if (releasable != null) {
                    released = releasable.release();
                }
                ControllerState controllerState = cameraSession.controllerState;
                // Clearing the active flag after close means repeated release calls close the
                // controller at most once.
                if (controllerState.active) {
                    ((ResourceHolder) controllerState.controller).close();
                    controllerState.active = false;
                }
                break;
            default:
                CallbackHost.notifyCancelled((CallbackHost) this.target);
                break;
        }
        // Reflects only the inner releasable's result; closing the controller does not change it.
        return released;
    }

    /**
     * With extensions requested, API 33 and up builds an ExtensionCaptureMode from the target's
     * Camera2 extension info, and older levels return a static mode held by the target's class;
     * without extensions a version check picks the fallback or default mode.
     */
    public CaptureMode selectCaptureMode(int mode, boolean useExtensions) {
        androidx.camera.extensions.d extensionsManager = (androidx.camera.extensions.d) this.target;
        if (useExtensions) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Camera2ExtensionsInfo extensionsInfo = extensionsManager.d;
                Objects.requireNonNull(extensionsInfo);
                Intrinsics.checkNotNullParameter(extensionsInfo, "camera2ExtensionsInfo");
                ExtensionCaptureMode captureMode = new ExtensionCaptureMode();
                captureMode.mode = mode;
                captureMode.extensionsInfo = extensionsInfo;
                captureMode.callback = new InventoryCallback(7);
                // Maps the CameraX extension mode to the Camera2 extension type.
                int extensionType = 2;
                // Example trace: mode 1 keeps 2, mode 2 gives 3, mode 3 gives 4, mode 4 gives 1
                // and mode 5 gives 0; any other mode throws.
                if (mode != 1) {
                    if (mode != 2) {
                        extensionType = 4;
                        if (mode != 3) {
                            if (mode != 4) {
                                if (mode != 5) {
                                    String message = "Unavailable CameraX extension mode (" + mode + ")";
                                    throw new IllegalArgumentException(message);
                                }
                                extensionType = 0;
                            } else {
                                extensionType = 1;
                            }
                        }
                    } else {
                        extensionType = 3;
                    }
                }
                captureMode.extensionType = extensionType;
                return captureMode;
            }
            return androidx.camera.extensions.d.e;
        }
        Version cameraMode = Version.VERSION_1_1;
        // FallbackCaptureMode is chosen only when both isMaximumCompatibleVersion checks against
        // 1.1 fail and the extension reports advanced extender support.
        if (!ClientVersion.isMaximumCompatibleVersion(cameraMode) && !ExtensionVersion.isMaximumCompatibleVersion(cameraMode) ? ExtensionVersion.getInstance().isAdvancedExtenderSupportedInternal() : false) {
            return new FallbackCaptureMode(mode);
        }
        return new DefaultCaptureMode(mode);
    }

    /**
     * Turns IME-committed content into a ClipData payload and passes it through the edit text's
     * receive-content path; returns true when performReceiveContent leaves nothing unconsumed
     * (null).
     */
    public boolean commitContentWithFlags(PhotoTaskHandler inputContentInfoCompat, int flags, Bundle bundle) {
        RichEditText editText = (RichEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 25 and up with flag bit 1 (grant read permission) set, permission is requested
        // first, and a failure rejects the whole commit.
        if (sdkInt >= 25 && (flags & 1) != 0) {
            try {
                ((InputContentImpl) inputContentInfoCompat.Y).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) ((InputContentImpl) inputContentInfoCompat.Y).unwrap();
            // The caller's bundle is copied, not mutated, before the unwrapped content info is
            // attached under the androidx extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentImpl contentImpl = (InputContentImpl) inputContentInfoCompat.Y;
        ClipData data = new ClipData(contentImpl.getDescription(), new ClipData.Item(contentImpl.getContentUri()));
        ContentBuilder builder;
        // Both builders get the same clip and source value 2: API 31 and up takes them through the
        // constructor, older levels set the fields directly.
        if (sdkInt >= 31) {
            builder = new ContentBuilderApi31(data, 2);
        } else {
            ContentBuilderCompat compatBuilder = new ContentBuilderCompat();
            builder = compatBuilder;
            compatBuilder.clip = data;
            compatBuilder.source = 2;
        }
        builder.setLinkUri(contentImpl.getLinkUri());
        builder.setExtras(bundle);
        return ViewContent.performReceiveContent(editText, builder.build()) == null;
    }

    @Override
    public Object onFutureComplete(FutureResult future) {
        switch (this.kind) {
            default: {
                LazyTaskWrapper wrapper = (LazyTaskWrapper) this.target;
                ((Executor) wrapper.executor).execute(new ExecutorTask(wrapper, 6, future));
                return "FetchData for CameraAvailability";
            }
            case 1: {
                CameraRepository cameraRepository = (CameraRepository) this.target;
                synchronized (cameraRepository.lock) {
                    // Assigned while the repository's lock is held.
                    cameraRepository.pendingResult = future;
                }
                return "CameraRepository-deinit";
            }
            case 2: {
                FetchTask fetchTask = (FetchTask) this.target;
                CameraXExecutors.ioExecutor().execute(new ActionRunnable(fetchTask, 14, future));
                // The label carries the current uptime in milliseconds next to the task's string
                // form.
                return fetchTask + " [fetch@" + SystemClock.uptimeMillis() + "]";
            }
            case 5: {
                SettableSurface settableSurface = (SettableSurface) this.target;
                settableSurface.completer = future;
                return "SettableFuture hashCode: " + settableSurface.hashCode();
            }
            case 6:
                ((SurfaceOutputImpl) this.target).closeFuture = future;
                return "SurfaceOutputImpl close future complete";
            case 14: {
                VideoCaptureSession videoCaptureSession = (VideoCaptureSession) this.target;
                // The future's hash is written as the stream-update attribute and reappears in the
                // returned label.
                Integer hash = future.hashCode();
                ((Attributes) videoCaptureSession.streamInfo.attributes).values.put("androidx.camera.video.VideoCapture.streamUpdate", hash);
                // The same flag is shared by the stream listener and by the completion callback
                // run on the main thread; the listener is registered with the stream info only
                // after that callback is attached.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                StreamUpdateListener streamUpdateListener = new StreamUpdateListener(atomicBoolean, future, videoCaptureSession);
                future.addListener(new ProviderCallback(atomicBoolean, videoCaptureSession, streamUpdateListener, 14), CameraXExecutors.mainThreadExecutor());
                videoCaptureSession.streamInfo.register(streamUpdateListener);
                return String.format("%s[0x%x]", "androidx.camera.video.VideoCapture.streamUpdate", Integer.valueOf(future.hashCode()));
            }
            case 16: {
                AudioSourceHolder audioSourceHolder = (AudioSourceHolder) this.target;
                audioSourceHolder.executor.execute(new ReleaseTask(audioSourceHolder, 10, future));
                return "AudioSource-release";
            }
            case 20:
                ((TextureViewImplementation) this.target).pending.set(future);
                return "textureViewImpl_waitForNextFrame";
            case 24: {
                AePreCaptureRequest aePreCaptureRequest = (AePreCaptureRequest) this.target;
                aePreCaptureRequest.session.ctrl.submit(future);
                // The pre-capture state is marked completed right after the completer is submitted
                // to the control.
                aePreCaptureRequest.state.completed = true;
                return "AePreCapture";
            }
            case 25:
                ((PostCaptureFuture) this.target).request.pipeline.cancel();
                // The post-capture future completes at once with null once the request's pipeline
                // is cancelled.
                future.complete(null);
                return "invokePostCaptureFuture";
            case 26:
                ((StillCaptureSink) this.target).submit(new StillCaptureRequest(0, future));
                return "submitStillCapture";
            case 28:
                ((ThreeAFuture) this.target).resultFuture = future;
                return "waitFor3AResult";
        }
    }

    @Override
    public ListenableFuture apply(Object input) {
        switch (this.kind) {
            case 10:
                return (ListenableFuture) ((FrameCallback) this.target).transform(input);
            default:
                AutoFocusTrigger autoFocusTrigger = (AutoFocusTrigger) this.target;
                Boolean bool = (Boolean) input;
                ListenableFuture result;
                if (Boolean.TRUE.equals(bool)) {
                    long timeoutNanos = autoFocusTrigger.timeoutNanos;
                    ScheduledExecutorService scheduler = autoFocusTrigger.scheduler;
                    CaptureControl control = autoFocusTrigger.control;
                    Timeout timeout = new Timeout(29);
                    // The resolver takes milliseconds: a timeout of 5,000,000,000 ns becomes 5000
                    // ms.
                    long toMillis = TimeUnit.NANOSECONDS.toMillis(timeoutNanos);
                    ThreeAFuture threeAFuture = new ThreeAFuture(timeout);
                    control.addResultListener(threeAFuture);
                    ExecutorTask removeListener = new ExecutorTask(control, 5, threeAFuture);
                    SerialExecutor executor = control.executor;
                    CompleterFuture resultFuture = threeAFuture.future;
                    // The task built from control and the ThreeAFuture runs on the control's
                    // serial executor once the 3A result future finishes.
                    resultFuture.delegate.addListener(removeListener, executor);
                    result = FutureAdapter.getFuture(new TimeoutResolver(resultFuture, scheduler, toMillis, 0));
                } else {
                    result = ImmediateFuture.EMPTY;
                }
                return result;
        }
    }

    @Override
    public Object transform(Object inputCommittedData) {
        switch (this.kind) {
            case 0:
                Range range = (Range) this.target;
                CameraZoomState cameraZoomState = (CameraZoomState) inputCommittedData;
                float zoomRatio = cameraZoomState.getZoomRatio();
                float maxZoom = ((Float) range.getUpper()).floatValue();
                float minZoom = ((Float) range.getLower()).floatValue();
                float linearZoom = ZoomCameraInfo.inverseLerp(cameraZoomState.getZoomRatio(), ((Float) range.getLower()).floatValue(), ((Float) range.getUpper()).floatValue());
                return new ZoomStateImpl(zoomRatio, maxZoom, minZoom, linearZoom);
            default:
                return ((LongResolver) this.target).resolve((Long) inputCommittedData);
        }
    }
}
