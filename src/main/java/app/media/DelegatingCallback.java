/*
 * Routes many unrelated callback interfaces through one class. The int type is fixed by the
 * constructor and picks which branch runs in the methods that switch on it: accept, onError,
 * onMenuItemSelected and onMenuDismissed. The target field holds the object a branch works on, and
 * each method casts it to the class it expects. Some constructors build the target themselves,
 * such as a nested callback, a session wrapper or an atomic version array. The static helpers read
 * no instance state.
 */
package app.media;

import app.camera.FormatException;
import androidx.camera.core.impl.CameraInternal;
import app.camera.ConsumerAdapter;
import app.camera.ValueHolder;
import app.backup.BackupUtils;

import futures.FutureCallbacks;
import futures.ResultCallback;

import kotlin.jvm.internal.Intrinsics;
import menuhost.ListenerEntry;

import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.StatFs;
import android.os.SystemClock;
import android.util.Log;
import android.util.Rational;
import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.profileinstaller.ProfileInstallReceiver;

import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.SharedReference;
import com.facebook.imagepipeline.cache.ValueDescriptor;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.MemoryChunkPool;
import com.facebook.imagepipeline.memory.MemoryPooledByteBufferOutputStream;
import com.facebook.imagepipeline.producers.BaseConsumer;
import com.facebook.imagepipeline.producers.BaseProducerContext;
import com.facebook.imagepipeline.producers.C_2;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.producers.V_2;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;

import activity.WindowDelegate;

import profiles.DiagnosticsListener;

import encoder.MediaEncoder;
import encoder.InputBuffer;

import android.util.Pair;

import preview.OverlayView;
import preview.ViewEvent;
import preview.Candidate;
import androidx.camera.view.TextureViewImplementation;
import preview.ViewPortState;
import preview.StateObserver;

import dates.DateStyle;
import dates.DateFormatStyle;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import androidx.appcompat.view.menu.SubMenuBuilder;
import menu.CascadingPopup;
import menu.MenuCallback;
import menu.MenuModel;
import menu.PresenterCallback;
import menu.MenuEntry;
import menu.ShownMenu;

import widget.ActionMenuListener;
import widget.MenuHoverListener;
import widget.ToolbarMenuHandler;
import widget.MenuItemClickHandler;
import widget.ToolbarMenuListener;
import widget.ActionPresenter;

import keys.KeyReader;
import keys.KeyedItem;

import capture.StringBuilderHelper;
import capture.SessionRegistry;
import capture.ProcessingSession;
import capture.SynchronizedSession;
import capture.SessionController;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import pager.PageListener;

import crypto.Decryptor;

import references.LeakHandler;

import threads.Threads;

import androidx.core.content.ContextCompat;

import tasks.DeferredCall;

import logging.Logger;

import transcoding.Transcoder;

import extras.ExtrasMap;

import com.facebook.imagepipeline.request.ImageRequest;

import formats.ImageFormats;

import runnables.DeferredTask;

import leaks.LeakReporter;

import com.facebook.common.logging.FLog;

import cipher.KeyStream;

import net.lingala.zip4j.exception.ZipException;

import navigation.BottomMenu;

import listeners.SelectionListener;

import screens.MenuScreen;

import recording.FileOutputTarget;

import atomics.AtomicValue;

import markers.Sentinels;

import session.SessionWrapper;
import session.HandlerExecutor;

// Shared callback whose behaviour is selected by {@code type}.
public class DelegatingCallback implements C_2, PageListener, DiagnosticsListener, ResultCallback, Preview.SurfaceProvider, ActionMenuListener, PresenterCallback, MenuCallback, MenuHoverListener, Decryptor, ValueDescriptor, LeakHandler {
    /**
     * Set once by a constructor. The constructors seen here use 0, 10, 22, 25 and 29, and the
     * nested callbacks built in this class use 7, 24 and 26.
     */
    public final int type;
    /**
     * Mutable and untyped. A method that casts it to a class the instance was not built with
     * throws ClassCastException. assertOwnerThread also writes it, the first time it finds it
     * null.
     */
    public Object target;

    /**
     * The byte is never read, so target stays null until something assigns it. assertOwnerThread
     * treats null as meaning no owner thread has been recorded yet.
     */
    public DelegatingCallback(byte marker, int type) {
        this.type = type;
    }

    /**
     * General form: the caller picks the branch and supplies the object that branch will cast
     * target to.
     */
    public DelegatingCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 for getAvailableBytes. Kotlin's parameter check throws NullPointerException on a null
     * argument before target is set.
     */
    public DelegatingCallback(FileOutputTarget outputOptions) {
        this.type = 0;
        Intrinsics.checkNotNullParameter(outputOptions, "outputOptions");
        this.target = outputOptions;
    }

    /**
     * Type 25. Target is a fresh type-24 callback that holds the delegate, not the delegate
     * itself.
     */
    public DelegatingCallback(LeakReporter delegate) {
        this.type = 25;
        this.target = new DelegatingCallback(24, delegate);
    }

    /**
     * Type 29. From API 28 the session goes into a SessionWrapper. Below that it is stored in a
     * Pair with a HandlerExecutor built from the handler.
     */
    public DelegatingCallback(CameraCaptureSession session, Handler mainThreadExecutor) {
        this.type = 29;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.target = new SessionWrapper(session, null);
        } else {
            this.target = new Pair(session, new HandlerExecutor(mainThreadExecutor));
        }
    }

    /**
     * Type 22. The reader is not stored; only the callback becomes target, and getCount forwards
     * to it.
     */
    public DelegatingCallback(KeyReader reader, ValueDescriptor callback) {
        this.type = 22;
        this.target = callback;
    }

    /**
     * Type 10. Target is an AtomicValue over a zero-filled int array of the given size, one
     * counter per index, which bumpTableVersions later increments.
     */
    public DelegatingCallback(int size) {
        this.type = 10;
        int[] versions = new int[size];
        this.target = new AtomicValue(versions);
    }

    private final void ignoreMenu(MenuModel menu) {
    }

    /**
     * Replaces, in place, every character found in cargs with carg. For example "a-b_c" with cargs
     * {'-','_'} and carg ' ' gives "a b c". The length never changes, so the index loop stays in
     * bounds. An empty cargs leaves sb as it was.
     */
    public static void replaceChars(StringBuilder sb, char[] cargs, char carg) {
        for (int index = 0; index < sb.length(); ++index) {
            char[] candidates = cargs;
            int count = cargs.length;

            for (int j = 0; j < count; ++j) {
                char seek = candidates[j];
                if (sb.charAt(index) == seek) {
                    sb.setCharAt(index, carg);
                    // Stop at the first match, because the character has already been replaced.
                    break;
                }
            }
        }
    }

    /**
     * Maps ordinals 0 to 3 onto the same index, so ordinal 2 returns 2. Any other ordinal throws
     * FormatException with code 5.
     */
    public static int getDateStyleIndex(DateStyle dateStyle) throws FormatException {
        switch (dateStyle.ordinal()) {
            case 0: {
                return 0;
            }

            case 1: {
                return 1;
            }

            case 2: {
                return 2;
            }

            case 3: {
                return 3;
            }

            default:
                throw new FormatException("Invalid DateStyle: " + dateStyle.toString(), 5);
        }
    }

    /**
     * Same mapping for DateFormatStyle, with the same message text and code 5 on failure.
     */
    public static int getAltDateStyleIndex(DateFormatStyle dateStyle) throws FormatException {
        switch (dateStyle.ordinal()) {
            case 0: {
                return 0;
            }

            case 1: {
                return 1;
            }

            case 2: {
                return 2;
            }

            case 3: {
                return 3;
            }

            default:
                throw new FormatException("Invalid DateStyle: " + dateStyle.toString(), 5);
        }
    }

    /**
     * Only type 8 acts on the value. Every other type casts it to Void and returns, so value must
     * be null or a Void.
     */
    @Override
    public void accept(Object value) {
        switch (this.type) {
            case 7: {
                Void ignored = (Void) value;
                return;
            }

            case 8: {
                InputBuffer buffer = (InputBuffer) value;
                MediaEncoder encoder = (MediaEncoder) this.target;
                buffer.setTimestamp(encoder.timeSource.read());
                // The timestamp has already been written by this point. A buffer whose terminated
                // flag is set is rejected before it is marked as end of stream or submitted.
                if (buffer.terminated.get()) {
                    throw new IllegalStateException("The buffer is submitted or canceled.");
                }

                buffer.endOfStream = true;
                buffer.submit();
                // The type-7 callback wraps this instance, so its onError reaches the encoder
                // through the nested target. Codec exceptions are reported with code 1 and other
                // errors with code 0, on the encoder's executor.
                FutureCallbacks.addCallback(FutureCallbacks.wrap(buffer.terminationFuture), new DelegatingCallback(7, this), encoder.executor);
                return;
            }

            case 26: {
                Void ignored = (Void) value;
                return;
            }

            case 27: {
                Void ignored = (Void) value;
                return;
            }

            default: {
                Void ignored = (Void) value;
                return;
            }
        }
    }

    /**
     * Off the main thread the request is re-posted through a type-26 DeferredCall to the view's
     * main executor, and the rest runs only on the main thread. There it records camera info,
     * derives the view port from the sensor rect (a 4000x3000 sensor gives a 4000:3000 ratio), and
     * then installs the implementation and attaches it.
     */
    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        if (!Threads.isMainThread()) {
            ContextCompat.getMainExecutor(((OverlayView) this.target).getContext()).execute(new DeferredCall(this, 26, request));
            return;
        }
        Logger.debug("PreviewView", "Surface requested by Preview.");
        CameraInternal camera = request.camera;
        ((OverlayView) this.target).cameraInfo = camera.info();
        ViewPortState viewPort = ((OverlayView) this.target).viewPort;
        Rect rect = camera.info().sensorRect();
        viewPort.aspectRatio = new Rational(rect.width(), rect.height());
        // Only cropRect is assigned while holding the viewPort monitor; aspectRatio is set just
        // before it.
        synchronized (viewPort) {
            viewPort.cropRect = rect;
        }

        // The kind-5 adapter carries the camera and request and is run on the view's main
        // executor.
        request.setStateListener(ContextCompat.getMainExecutor(((OverlayView) this.target).getContext()), new ConsumerAdapter(this, camera, request, 5));
        OverlayView view = (OverlayView) this.target;
        // Swap the implementation unless the current one already fits this request.
        if (!(view.implementation instanceof Candidate) || OverlayView.needsCompatMode(request, view.renderMode)) {
            ViewEvent implementation;
            // A new TextureViewImplementation is built whenever compat mode is needed, even if one is already
            // installed.
            if (OverlayView.needsCompatMode(request, view.renderMode)) {
                TextureViewImplementation loader = new TextureViewImplementation(view, view.transform);
                loader.ready = false;
                loader.pending = new AtomicReference<>();
                implementation = loader;
            } else {
                implementation = new Candidate(view, view.transform);
            }
            // Must be assigned before the StateObserver below is built, because the observer
            // captures view.implementation.
            view.implementation = implementation;
        }

        // The observer is saved in activeObserver and also registered on the camera's state
        // observable, so it gets state updates on the main executor.
        StateObserver observer = new StateObserver(camera.info(), view.streamState, view.implementation);
        view.activeObserver.set(observer);
        camera.stateObservable().addObserver(ContextCompat.getMainExecutor(view.getContext()), observer);
        // The kind-6 adapter gives the implementation's callback access to this observer and
        // camera.
        view.implementation.attach(request, new ConsumerAdapter(this, observer, camera, 6));
        // A second addView of a child that already has a parent throws, so the overlay is added
        // only when it is not already a child.
        if (view.indexOfChild(view.overlay) == -1) {
            view.addView(view.overlay);
        }
    }

    /**
     * Closing a submenu closes its whole root menu, with false passed to close. The event is then
     * forwarded to the presenter's callback, if one is set.
     */
    @Override
    public void onMenuVisibilityChanged(MenuModel view, boolean menu) {
        if (view instanceof SubMenuBuilder) {
            SubMenuBuilder cv = (SubMenuBuilder) view;
            cv.parentMenu.rootMenu().close(false);
        }

        PresenterCallback v = ((ActionPresenter) this.target).callback;
        if (v != null) {
            v.onMenuVisibilityChanged(view, menu);
        }

    }

    /**
     * A null image skips transcoding and passes only the status on to the consumer. Otherwise the
     * image is transcoded into a pooled output stream, and the result is wrapped, passed on and
     * closed. The hooks on producerContext.c are called with "ResizeAndRotateProducer" at start,
     * on success with extras, and on failure with whatever extras were already built.
     */
    @Override
    public void c(EncodedImage image, int status) {
        V_2 transformer = (V_2) this.target;
        BaseConsumer consumer = transformer.b;
        ExtrasMap extras = null;
        if (image != null) {
            ImageTranscoderFactory factory = transformer.d_2;
            image.ensureMetadata();
            Transcoder transcoder = factory.createImageTranscoder(image.imageFormat, transformer.c);
            transcoder.getClass();
            ProducerContext context = transformer.e;
            BaseProducerContext producerContext = (BaseProducerContext) context;
            producerContext.c.e(context, "ResizeAndRotateProducer");
            ImageRequest request = producerContext.a;
            Pair pools = transformer.h.b;
            pools.getClass();
            MemoryChunkPool pool = (MemoryChunkPool) pools.second;
            // The initial capacity is the first bucket size of the MemoryChunkPool taken from
            // pools.second.
            MemoryPooledByteBufferOutputStream output = new MemoryPooledByteBufferOutputStream(pool, pool.bucketSizes[0]);
            try {
                RotationOptions rotation = request.rotationSpec;
                ResizeOptions resize = request.resizeSpec;
                image.ensureMetadata();
                ImageTranscodeResult result = transcoder.transcode(image, output, rotation, resize, image.transcodeHint);
                int resultStatus = result.status;
                // A result status of 2 is turned into a RuntimeException, which the catch below
                // routes to the failure path.
                if (resultStatus == 2) {
                    throw new RuntimeException("Error while transcoding the image");
                }

                extras = transformer.m(image, request.resizeSpec, result, transcoder.identifier());
                // If anything throws after the reference is made, it is closed quietly and the
                // error is rethrown. On success it is closed explicitly below. The transcoded
                // image is closed in every case.
                CloseableReference reference = CloseableReference.of(output.toBuffer());
                try {
                    EncodedImage transcoded = new EncodedImage(reference);
                    transcoded.imageFormat = ImageFormats.DEFAULT;
                    try {
                        transcoded.updateMetadata();
                        producerContext.c.c(context, "ResizeAndRotateProducer", extras);
                        // Any result status other than 1 ORs 0x10 into the status, so a status of
                        // 1 becomes 0x11 (17).
                        if (resultStatus != 1) {
                            status |= 0x10;
                        }
                        consumer.g(status, transcoded);
                    } finally {
                        transcoded.close();
                    }
                } catch (Throwable failure) {
                    CloseableReference.closeQuietly(reference);
                    throw failure;
                }
                reference.close();
            } catch (Exception failure) {
                producerContext.c.h(context, "ResizeAndRotateProducer", failure, extras);
                // The consumer hears of the error only when BaseConsumer.isLast(status) holds; otherwise it is
                // only reported to the listener.
                if (BaseConsumer.isLast(status)) {
                    consumer.e(failure);
                }
            } finally {
                // Runs on every path, including failures, so the pooled output stream is always
                // closed.
                output.close();
            }
            return;
        }

        consumer.g(status, null);
    }

    /**
     * Clears every pending post on the popup's handler, since a null token matches all of them. It
     * then finds the menu's index in shownMenus, returns if the menu is not shown, and posts a
     * type-3 DeferredTask 200 ms later with the next shown entry, the item and the menu.
     */
    @Override
    public void onMenuOpened(MenuModel menu, MenuEntry item) {
        CascadingPopup popup = (CascadingPopup) this.target;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList shownMenus = popup.shownMenus;
        int size = shownMenus.size();

        int index = -1;
        for (int i = 0; i < size; ++i) {
            if (menu == ((ShownMenu) shownMenus.get(i)).menu) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        int nextIndex = index + 1;
        // Null when the opened menu is the last one shown. For example, with three shown menus and
        // index 2, nextIndex 3 is out of range.
        ShownMenu next = nextIndex < shownMenus.size() ? (ShownMenu) shownMenus.get(nextIndex) : null;
        // The menu is the token, so the post is dropped with the menu's other callbacks.
        handler.postAtTime(new DeferredTask(this, next, item, menu, 3, false), menu, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Removes only the posts that used this menu as their token, such as the delayed task from
     * onMenuOpened.
     */
    @Override
    public void onMenuItemRemoved(MenuModel menu, MenuItem item) {
        ((CascadingPopup) this.target).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * getClass() is called only so that a null target throws NullPointerException.
     */
    @Override
    public void onDetach() {
        ((LeakReporter) this.target).getClass();
    }

    @Override
    public void onPageChanged(int position) {
    }

    /**
     * Looks up the item's key index and returns the wrapped descriptor's count for that index.
     */
    @Override
    public int getCount(Object item) {
        KeyedItem entry = (KeyedItem) item;
        return ((ValueDescriptor) this.target).getCount(entry.key.getIndex());
    }

    /**
     * After the same null check on target, logs a warning with the identity hashes of this and the
     * reference and the class name of the held value, or "<value is null>". The stack trace is
     * added when throwable is non-null, and an empty string is used otherwise.
     */
    @Override
    public void onLeakDetected(SharedReference reference, Throwable throwable) {
        ((LeakReporter) this.target).getClass();
        Intrinsics.checkNotNullParameter(reference, "reference");
        Object value = reference.get();
        String type;
        if (value != null) {
            Class valueClass = value.getClass();
            type = valueClass.getName();
        } else {
            type = "<value is null>";
        }

        FLog.w("Fresco", "Finalized without closing: %x %x (type = %s).\nStack:\n%s", System.identityHashCode(this), System.identityHashCode(reference), type, throwable == null ? "" : Log.getStackTraceString(throwable));
    }

    /**
     * Decrypts data[offset, offset+length) in place and returns length; a length of 0 changes
     * nothing and returns 0. A negative offset or length throws ZipException. The bytes must be
     * processed in order, because each plaintext byte advances the key stream.
     */
    @Override
    public int decrypt(byte[] data, int offset, int length) throws ZipException {
        KeyStream keys = (KeyStream) this.target;
        if (offset >= 0 && length >= 0) {
            for (int i = offset; i < length + offset; ++i) {
                // Masking both operands with 255 treats them as unsigned before the XOR, and the
                // result is narrowed back to a byte.
                byte plain = (byte) (data[i] & 255 ^ keys.decryptByte() & 255);
                // The key stream is fed the plaintext byte, not the ciphertext, after decryptByte
                // has been used for this position.
                keys.update(plain);
                data[i] = plain;
            }

            return length;
        } else {
            throw new ZipException("one of the input parameters were null in standard decrypt data");
        }
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * For types other than 18, target is a BottomMenu: the item goes to MenuScreen.handleItem
     * through the listener's held value, and false is always returned. For type 18, target is an
     * ActionMenuView: its listener entries are asked first and then the window callback, and the
     * first one that handles the item returns true.
     */
    @Override
    public boolean onMenuItemSelected(MenuModel menu, MenuItem item) {
        if (this.type != 18) {
            SelectionListener listener = ((BottomMenu) this.target).selectionListener;
            if (listener != null) {
                MenuScreen.handleItem((MenuScreen) ((ValueHolder) listener).value, item);
            }

            return false;
        } else {
            MenuItemClickHandler clickHandler = ((ActionMenuView) this.target).D0;
            if (clickHandler != null) {
                ToolbarMenuHandler menuHandler = (ToolbarMenuHandler) clickHandler;
                Toolbar toolbar = menuHandler.toolbar;

                // Iterates the CopyOnWriteArrayList at toolbar.J0.Z and stops at the first entry
                // whose handleSelection returns true.
                for (Object entry : ((CopyOnWriteArrayList) toolbar.J0.Z)) {
                    if (((ListenerEntry) entry).listener.handleSelection()) {
                        return true;
                    }
                }

                boolean handled = false;
                ToolbarMenuListener menuListener = toolbar.L0;
                if (menuListener != null) {
                    WindowDelegate delegate = (WindowDelegate) menuListener;
                    // The window callback is called with feature id 0; it is only reached when no
                    // listener entry handled the item.
                    handled = delegate.host.windowCallback.onMenuItemSelected(0, item);
                }

                if (handled) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Selecting the presenter's own root menu returns false and records nothing. Any other menu is
     * treated as a SubMenuBuilder: its item id becomes openSubMenuId, and the callback's answer is
     * returned, or false if there is no callback.
     */
    @Override
    public boolean onSubMenuSelected(MenuModel menu) {
        ActionPresenter presenter = (ActionPresenter) this.target;
        if (menu == presenter.menu) {
            return false;
        } else {
            SubMenuBuilder subMenu = (SubMenuBuilder) menu;
            presenter.openSubMenuId = subMenu.item.itemId;
            PresenterCallback callback = presenter.callback;
            return callback != null ? callback.onSubMenuSelected(menu) : false;
        }
    }

    /**
     * Maps the result code to its name for logging. Code 9 and unknown codes give an empty
     * message. For example, code 7 logs "RESULT_IO_EXCEPTION" at error level with data as the
     * Throwable. The code is then always stored as the receiver's result code.
     */
    @Override
    public void onInstallResult(int code, Object data) {
        String message;
        switch (code) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
        }

        // Only codes 6, 7 and 8 cast data to Throwable, so for these codes data must be a
        // Throwable or null.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        } else {
            Throwable error = (Throwable) data;
            Log.e("ProfileInstaller", message, error);
        }

        ((ProfileInstallReceiver) this.target).setResultCode(code);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onScroll(int position, float offset) {
    }

    /**
     * Only type 18 forwards the dismissal, to the ActionMenuView's y0 callback if one is set;
     * every other type ignores it.
     */
    @Override
    public void onMenuDismissed(MenuModel menu) {
        switch (this.type) {
            case 18: {
                MenuCallback callback = ((ActionMenuView) this.target).y0;
                if (callback != null) {
                    callback.onMenuDismissed(menu);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The first call claims the calling thread as owner by storing it in target. Later calls on
     * any other thread fail BackupUtils.assertTrue. Target must be null or a Thread.
     */
    public void assertOwnerThread() {
        Thread current = Thread.currentThread();
        if ((Thread) this.target == null) {
            this.target = current;
        }

        boolean sameThread;
        if (Intrinsics.areEqual(this.target, current)) {
            sameThread = true;
        } else {
            sameThread = false;
        }

        BackupUtils.assertTrue(sameThread);
    }

    /**
     * Queries StatFs on the output file's parent directory. A RuntimeException, including the
     * NullPointerException from a missing parent, is logged and turned into Long.MAX_VALUE, so an
     * unknown amount of space reads as unlimited.
     */
    public long getAvailableBytes() {
        FileOutputTarget options = (FileOutputTarget) this.target;

        try {
            // The instanceof test is also false for a null target. The AssertionError thrown here
            // is an Error, so the RuntimeException handler does not catch it.
            if (!(options instanceof FileOutputTarget)) {
                StringBuilder message = new StringBuilder("Unknown OutputOptions: ");
                message.append(options);
                throw new AssertionError(message.toString());
            }

            File parent = options.options.file.getParentFile();
            Intrinsics.checkNotNull(parent);
            String path = parent.getPath();
            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
            return new StatFs(path).getAvailableBytes();
        } catch (RuntimeException e) {
            Logger.warn("OutputStorageImpl", "Fail to access the available bytes.", e);
            return Long.MAX_VALUE;
        }
    }

    /**
     * Increments the counter at each index found in tableIds. For example, [3,0,5] with ids {0,2}
     * becomes [4,0,6]. Ids at or beyond the array length are ignored, and an empty set returns
     * without touching the array.
     */
    public void bumpTableVersions(Set tableIds) {
        Intrinsics.checkNotNullParameter(tableIds, "tableIds");
        if (!tableIds.isEmpty()) {
            AtomicValue versions = (AtomicValue) this.target;
            Object expected;
            int[] updated;
            // Retry until the incremented copy replaces the snapshot it was built from.
            do {
                Object current = AtomicValue.VALUE.get(versions);
                expected = Sentinels.NONE;
                if (current == expected) {
                    current = null;
                }

                int[] counts = (int[]) current;
                int length = counts.length;
                updated = new int[length];
                for (int i = 0; i < length; i++) {
                    updated[i] = tableIds.contains(Integer.valueOf(i)) ? counts[i] + 1 : counts[i];
                }

                // The value just read becomes the comparand, or Sentinels.NONE if that was what
                // was stored, so the swap succeeds only if nothing changed since the read.
                if (current != null) {
                    expected = current;
                }
            } while (!versions.compareAndSet(expected, updated));
        }
    }

    /**
     * Types 7 and 8 report to the encoder. Type 26 may close a session controller that was still
     * opening, and type 27 closes and releases a processing session. Any other type tears down a
     * SynchronizedSession and removes it from its registry.
     */
    @Override
    public void onError(Throwable error) {
        switch (this.type) {
            case 7: {
                MediaEncoder encoder = (MediaEncoder) ((DelegatingCallback) this.target).target;
                if (error instanceof MediaCodec.CodecException) {
                    Throwable codecError = (MediaCodec.CodecException) error;
                    encoder.notifyError(1, codecError.getMessage(), codecError);
                } else {
                    encoder.notifyError(0, error.getMessage(), error);
                }
                return;
            }
            case 8:
                ((MediaEncoder) this.target).notifyError(0, "Unable to acquire InputBuffer.", error);
                return;
            case 26: {
                SessionController controller = (SessionController) this.target;
                synchronized (controller.lock) {
                    controller.pendingOpen.clear();
                    int state = StringBuilderHelper.stateOrdinal(controller.state);
                    // Only state ordinals 4 to 6 trigger the warning and finishClose, and a
                    // CancellationException never does; pendingOpen is cleared either way.
                    if ((state == 4 || state == 5 || state == 6) && !(error instanceof CancellationException)) {
                        Logger.warn("CaptureSession", "Opening session with fail ".concat(StringBuilderHelper.stateName(controller.state)), error);
                        controller.finishClose();
                    }
                }
                return;
            }
            case 27: {
                Logger.error("ProcessingCaptureSession", "open session failed ", error);
                ProcessingSession processing = (ProcessingSession) this.target;
                // close runs before release.
                processing.close();
                processing.release();
                return;
            }
            default: {
                SynchronizedSession synced = (SynchronizedSession) this.target;
                synchronized (synced.lock) {
                    List pending = synced.pendingFutures;
                    if (pending != null) {
                        // Cancels the pending futures and sets the list to null under the
                        // session's lock, so a repeated failure finds nothing left to cancel.
                        Logger.cancelAll(pending);
                        synced.pendingFutures = null;
                    }
                }

                synced.closeHelper.finish();
                SessionRegistry registry = synced.registry;
                // The registry is told the session finished before the session is removed from
                // closingSessions under the registry's own lock.
                registry.onSessionFinished(synced);
                synchronized (registry.lock) {
                    ((LinkedHashSet) registry.closingSessions).remove(synced);
                }
                return;
            }
        }
    }
}
