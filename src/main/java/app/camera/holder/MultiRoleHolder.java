/*
 * Packs several unrelated roles into one class: kind names the role, each constructor fills the
 * five untyped Object slots with that role's state, and methods cast the slots back to their
 * role's types, so a method only works on an instance built for its role. Roles include an HTTP
 * request builder, a queue that postpones, rewrites and dispatches pooled add, remove, update and
 * move ops through a RecyclerView callback, lock-guarded per-camera extension caches, audio
 * builders fed from directly assigned fields, a Scheduler factory, a dual-surface output linker,
 * and a capture-node wiring of readers, surfaces and processing steps.
 */
package app.camera.holder;

import capture.Candidate;
import capture.CaptureInputEdge;
import capture.CaptureNodeCallback;
import capture.CaptureOutput;
import capture.ImageListener;
import capture.PostviewSettings;
import capture.ProcessingPipeline;
import capture.ReaderCloser;
import capture.RequestConsumer;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import camera.CaptureConfigBuilder;
import camera.CaptureUseCaseConfig;
import app.camera.SurfaceOutputImpl;
import camera.ImageFormatOptions;
import camera.ImageReaderHandle;
import app.camera.SurfaceOutputBase;
import androidx.camera.core.impl.CameraInternal;
import camera.UseCaseOptions;

import futures.FutureCallbacks;

import kotlin.jvm.internal.Intrinsics;
import androidx.camera.core.processing.SurfaceEdge.SettableSurface;
import androidx.camera.core.processing.SurfaceEdge;
import processing.SurfaceOutputTask;

import dualsurface.DualOutputSpec;
import dualsurface.SurfaceProcessorHandle;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import androidx.core.util.Preconditions;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraExtensionCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import androidx.core.util.Pools;
import androidx.recyclerview.widget.RecyclerView;

import androidx.camera.video.internal.audio.AudioSettings;

import okhttp3.internal.http.HttpMethod;
import com.facebook.drawee.components.DeferredReleaser.Releasable;

import androidx.recyclerview.widget.AdapterHelper.Callback;
import androidx.recyclerview.widget.AdapterHelper.UpdateOp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import pipeline.CaptureNodeState;

import okhttp3.Request;
import shared.OptionUnpacker;

import common.BitmapEncoder;

import okhttp3.Headers;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;

import image.MetadataImageReader;
import image.OutputSpec;
import image.SafeCloseReader;

import inject.InstanceFactory;

import threads.ThreadChecks;

import logging.Logger;

import compat.ExtensionCompat;

import tasks.DeferredTask;
import tasks.HttpEngine;
import tasks.JpegEncodeStep;

import codec.DecompressorRegistry;

import dispatch.DispatchPool;

import parsing.EntityParserFactory;

import lazy.LazyProvider;

import scheduling.Scheduler;

import encoder.AudioSpec;

import androidx.recyclerview.widget.OpReorderer;

import callbacks.CaptureCallback;

import kotlin.text.StringsKt;

import okhttp3.internal.Util;

import options.TargetOptions;
import options.ThreadOptions;

import edges.Edge;

import readers.PlatformImageReader;

import factories.CaptureFactories;

import wrappers.NoMetadataReader;

import packets.PacketConverter;

import bitmap.CroppedBitmapDecoder;

import jpeg.DiskWriter;
import jpeg.JpegImageDecoder;

import results.ResultConverter;

import imaging.BitmapConverter;

public final class MultiRoleHolder implements InstanceFactory {
    public static int instanceCount;
    public static MultiRoleHolder instance;
    // Role selector; the untyped slots below are used differently per role.
    public final int kind;
    /**
     * Request URL, lock object, op pool, executor provider, processor handle, capture config or
     * target package name, depending on kind; buildAudioSpec reads it as the bitrate range and
     * buildAudioConfig as an Integer.
     */
    public Object primary;
    /**
     * Headers builder, guarded list, lazy engine provider, characteristics cache, pending-op list,
     * secondary camera or capture node state, depending on kind; the audio builders read it as an
     * Integer.
     */
    public Object secondary;
    /**
     * Request body, list, provider, supported-sizes cache, postponed-op list or processing
     * pipeline, depending on kind; buildAudioSpec reads it as the sample-rate range and
     * buildAudioConfig as the channel count.
     */
    public Object tertiary;
    /**
     * Tag map, DeferredTask, provider, supported-extensions cache, OpReorderer, capture input edge
     * or target bundle, depending on kind.
     */
    public Object extra;
    /**
     * Method name, main-looper Handler, provider, CameraManager, op callback, primary camera,
     * built capture config or target class name, depending on kind.
     */
    public Object tertiaryOrName;

    public MultiRoleHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public MultiRoleHolder(boolean flag) {
        this.kind = 9;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // Generic erasure makes the cast to T unchecked, so the throwable propagates unchanged;
        // the RuntimeException return type only lets callers write throw rethrowUnchecked(...) to
        // end a branch.
        throw (T) th;
    }

    /**
     * Appends a value, keeping earlier values with the same name; only the name is null-checked
     * here, unlike setHeader, which replaces existing values.
     */
    public void addHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "name");
        Headers.Builder headers = (Headers.Builder) this.secondary;
        headers.add(str, str2);
    }

    /**
     * Only the bitrate range in primary and the sample-rate range in tertiary are required; the
     * three Integer slots are passed through as they are. Example: both ranges null yields the
     * message "Missing required properties: bitrate sampleRate".
     */
    public AudioSpec buildAudioSpec() {
        String str;
        if (((Range) this.primary) == null) {
            str = " bitrate";
        } else {
            str = "";
        }
        if (((Range) this.tertiary) == null) {
            str += " sampleRate";
        }
        if (str.isEmpty()) {
            return new AudioSpec((Range) this.primary, (Integer) this.tertiaryOrName, (Integer) this.secondary, (Range) this.tertiary, (Integer) this.extra);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * All five Integer slots are unboxed, so each must be non-null. Settings are built first and
     * returned only when no invalid name was collected; every failing value adds its name, so
     * audioSource -1 with channelCount 0 throws "Required settings missing or non-positive:
     * audioSource channelCount".
     */
    public AudioSettings buildAudioConfig() {
        String str;
        if ("".isEmpty()) {
            Integer num = (Integer) this.primary;
            Integer num2 = (Integer) this.tertiaryOrName;
            Integer num3 = (Integer) this.secondary;
            Integer num4 = (Integer) this.tertiary;
            Integer num5 = (Integer) this.extra;
            AudioSettings audioSettings = new AudioSettings(num.intValue(), num2.intValue(), num3.intValue(), num4.intValue(), num5.intValue());
            String str2 = "";
            if (num.intValue() == -1) {
                str2 = " audioSource";
            }
            if (num2.intValue() <= 0) {
                str2 = str2.concat(" captureSampleRate");
            }
            if (num3.intValue() <= 0) {
                str2 += " encodeSampleRate";
            }
            if (num4.intValue() <= 0) {
                str2 += " channelCount";
            }
            // Here -1 marks an unset audioFormat, matching the audioSource check; the other three
            // values must be positive.
            if (num5.intValue() != -1) {
                str = str2;
            } else {
                str = str2 + " audioFormat";
            }
            if (str.isEmpty()) {
                return audioSettings;
            }
            throw new IllegalArgumentException("Required settings missing or non-positive:".concat(str));
        }
        throw new IllegalStateException("Missing required properties:".concat(""));
    }

    /**
     * Requires url() to have been called; method defaults to GET and headers to empty through the
     * kind-9 int constructor. Headers are built from the builder on each call.
     */
    public Request buildRequest() {
        HttpUrl url = (HttpUrl) this.primary;
        if (url != null) {
            String str = (String) this.tertiaryOrName;
            Headers headers = ((Headers.Builder) this.secondary).build();
            RequestBody body = (RequestBody) this.tertiary;
            Map map = (LinkedHashMap) this.extra;
            byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
            Intrinsics.checkNotNullParameter(map, "$this$toImmutableMap");
            // Tags are copied into a new unmodifiable LinkedHashMap that keeps insertion order, so
            // later tag() calls do not change a request already built; no tags give the shared
            // empty map.
            Map unmodifiableMap = map.isEmpty() ? MapsKt.emptyMap() : Collections.unmodifiableMap(new LinkedHashMap(map));
            Intrinsics.checkNotNullExpressionValue(unmodifiableMap, "Collections.unmodifiableMap(LinkedHashMap(this))");
            return new Request(url, str, headers, body, unmodifiableMap);
        }
        throw new IllegalStateException("url == null");
    }

    /**
     * Asks whether any postponed add or move places an item at position once mapped through the
     * postponed ops after it. For a move, itemCount holds the destination; for an add, every
     * inserted position is tried. Example: with only an add at 3 of count 2 postponed, positions 3
     * and 4 return true and 5 returns false.
     */
    public boolean containsInsertedPosition(int position) {
        ArrayList arrayList = (ArrayList) this.tertiary;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) arrayList.get(i);
            int cmd = op.cmd;
            if (cmd == 8) {
                if (findPositionOffset(op.itemCount, i + 1) == position) {
                    return true;
                }
            } else if (cmd == 1) {
                int pos = op.positionStart;
                int end = op.itemCount + pos;
                while (pos < end) {
                    if (findPositionOffset(pos, i + 1) == position) {
                        return true;
                    }
                    pos++;
                }
            }
        }
        return false;
    }

    /**
     * Removes the first equal entry from the list in secondary while holding the lock object in
     * primary; an absent subscriber leaves the list unchanged.
     */
    public void removeItem(Releasable subscriber) {
        synchronized (this.primary) {
            ((ArrayList) this.secondary).remove(subscriber);
        }
    }

    /**
     * Tears down the capture node's input: closes the main surface, then the postview and
     * secondary surfaces when present, and attaches a listener to each surface's termination
     * future that closes the matching reader on the main thread, so each reader is closed only
     * after its surface terminates. Must run on the main thread after the kind-1 constructor has
     * set the input edge and reader.
     */
    public void applyUpdates() {
        ThreadChecks.checkMainThread();
        CaptureNodeState nodeState = (CaptureNodeState) this.secondary;
        nodeState.getClass();
        ThreadChecks.checkMainThread();
        CaptureInputEdge inputEdge = (CaptureInputEdge) nodeState.inputEdge;
        Objects.requireNonNull(inputEdge);
        SafeCloseReader imageReader = (SafeCloseReader) nodeState.imageReader;
        Objects.requireNonNull(imageReader);
        SafeCloseReader secondaryReader = (SafeCloseReader) nodeState.secondaryImageReader;
        SafeCloseReader postviewReader = (SafeCloseReader) nodeState.postviewImageReader;
        SurfaceOutputBase surface = inputEdge.surface;
        Objects.requireNonNull(surface);
        surface.close();
        SurfaceOutputBase surface2 = inputEdge.surface;
        Objects.requireNonNull(surface2);
        FutureCallbacks.nonCancellationPropagating(surface2.terminationFuture).addListener(new ReaderCloser(imageReader, 0), CameraXExecutors.mainThreadExecutor());
        SurfaceOutputBase postviewSurface = inputEdge.postviewSurface;
        if (postviewSurface != null) {
            postviewSurface.close();
            FutureCallbacks.nonCancellationPropagating(inputEdge.postviewSurface.terminationFuture).addListener(new ReaderCloser(postviewReader, 1), CameraXExecutors.mainThreadExecutor());
        }
        // The secondary surface exists only when the input edge has more than one output format,
        // as set by the capture-node constructor.
        if (inputEdge.outputFormats.size() > 1) {
            SurfaceOutputBase secondarySurface = inputEdge.secondarySurface;
            if (secondarySurface != null) {
                secondarySurface.close();
                FutureCallbacks.nonCancellationPropagating(inputEdge.secondarySurface.terminationFuture).addListener(new ReaderCloser(secondaryReader, 2), CameraXExecutors.mainThreadExecutor());
            }
        }
        ((ProcessingPipeline) this.tertiary).getClass();
    }

    /**
     * Kind-10 factory: resolves every provider on each call, so each call builds a new Scheduler,
     * though the providers may hand back shared instances; the engine comes from the lazy provider
     * in secondary.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((Provider) this.primary).get();
        EntityParserFactory entityParserFactory = (EntityParserFactory) ((Provider) this.tertiaryOrName).get();
        HttpEngine httpEngine = (HttpEngine) ((LazyProvider) this.secondary).get();
        DecompressorRegistry decompressorRegistry = (DecompressorRegistry) ((Provider) this.tertiary).get();
        DispatchPool dispatchPool = (DispatchPool) ((Provider) this.extra).get();
        return new Scheduler(executor, entityParserFactory, httpEngine, decompressorRegistry, dispatchPool);
    }

    /**
     * Flushes both op lists: postponed ops were already applied to view holders when postponed, so
     * they are only dispatched; pending ops are dispatched and then applied. Both lists end empty
     * with their ops back in the pool.
     */
    public void dispatchUpdates() {
        Callback callback = (Callback) this.tertiaryOrName;
        ArrayList arrayList = (ArrayList) this.tertiary;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            callback.dispatchUpdate((UpdateOp) arrayList.get(i));
        }
        recycleUpdateOps(arrayList);
        ArrayList arrayList2 = (ArrayList) this.secondary;
        int size2 = arrayList2.size();
        for (int i = 0; i < size2; i++) {
            UpdateOp op = (UpdateOp) arrayList2.get(i);
            int cmd = op.cmd;
            if (cmd != 1) {
                if (cmd != 2) {
                    if (cmd != 4) {
                        // Move ops keep the destination in itemCount, which offsetPositionsForMove
                        // receives as its second argument.
                        if (cmd == 8) {
                            callback.dispatchUpdate(op);
                            callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                        }
                    } else {
                        callback.dispatchUpdate(op);
                        callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                    }
                } else {
                    callback.dispatchUpdate(op);
                    int start = op.positionStart;
                    int count = op.itemCount;
                    RecyclerView recyclerView = callback.recyclerView;
                    // Removes applied here pass true and add to the deleted-invisible count,
                    // unlike removes applied at postpone time.
                    recyclerView.offsetPositionRecordsForRemove(start, count, true);
                    recyclerView.mItemsAddedOrRemoved = true;
                    recyclerView.mState.mDeletedInvisibleItemCountSincePreviousLayout += count;
                }
            } else {
                callback.dispatchUpdate(op);
                callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
            }
        }
        recycleUpdateOps(arrayList2);
    }

    /**
     * Builds output specs for both cameras from each edge's resolution and the key's crop,
     * rotation and mirroring; a camera is passed only when its edge has a camera transform, else
     * null, and only the key's primary format is passed on. The value edge must be open, on the
     * main thread and not yet linked; once its surface future resolves, SurfaceOutputTask runs on
     * the main thread and the outcome goes to a CaptureCallback bound to this holder.
     */
    public void linkOutputEdge(CameraInternal primaryCamera, CameraInternal secondaryCamera, SurfaceEdge primaryEdge, SurfaceEdge secondaryEdge, Map.Entry entry) {
        SurfaceEdge value = (SurfaceEdge) entry.getValue();
        Logger.debug("DualSurfaceProcessorNode", "     -> outputEdge = " + value);
        Size size = primaryEdge.spec.resolution;
        Rect rect = ((DualOutputSpec) entry.getKey()).primary.cropRect;
        CameraInternal primaryTransformCamera = primaryEdge.hasCameraTransform ? primaryCamera : null;
        OutputSpec primaryOutConfig = new OutputSpec(size, rect, primaryTransformCamera, ((DualOutputSpec) entry.getKey()).primary.rotationDegrees, ((DualOutputSpec) entry.getKey()).primary.mirroring);
        Size size2 = secondaryEdge.spec.resolution;
        Rect rect2 = ((DualOutputSpec) entry.getKey()).secondary.cropRect;
        CameraInternal secondaryTransformCamera = secondaryEdge.hasCameraTransform ? secondaryCamera : null;
        OutputSpec secondaryOutConfig = new OutputSpec(size2, rect2, secondaryTransformCamera, ((DualOutputSpec) entry.getKey()).secondary.rotationDegrees, ((DualOutputSpec) entry.getKey()).secondary.mirroring);
        int format = ((DualOutputSpec) entry.getKey()).primary.format;
        value.getClass();
        ThreadChecks.checkMainThread();
        value.checkNotClosed();
        // Checked before the flag is set, so a second link of the same edge throws
        // IllegalStateException.
        Preconditions.checkState("Consumer can only be linked once.", !value.consumerLinked);
        value.consumerLinked = true;
        SettableSurface surfaceHolder = value.surfaceHolder;
        FutureCallbacks.addCallback(FutureCallbacks.transformAsync(surfaceHolder.surfaceFuture(), new SurfaceOutputTask(value, surfaceHolder, format, primaryOutConfig, secondaryOutConfig), CameraXExecutors.mainThreadExecutor()), new CaptureCallback(this, value, 2, false), CameraXExecutors.mainThreadExecutor());
    }

    /**
     * Splits a remove or update into runs whose positions stay contiguous after being mapped back
     * through the postponed ops, and sends each run to dispatchFirstPass; add and move are
     * rejected. The incoming op is released to the pool, so the caller must not keep using it.
     */
    public void dispatchPreLayout(UpdateOp op) {
        Pools.SimplePool pool = (Pools.SimplePool) this.primary;
        int cmd = op.cmd;
        if (cmd != 1 && cmd != 8) {
            int updatePositionForOps = updatePositionForOps(op.positionStart, cmd);
            int offsetStart = op.positionStart;
            int opCmd = op.cmd;
            int positionMultiplier;
            // A remove uses multiplier 0 because after each removal the next item slides into the
            // same position; an update uses 1 so item i sits at positionStart + i. Example: remove
            // at 2 of count 3 with nothing postponed maps 2, 2, 2 and dispatches one run of 3 at
            // 2.
            if (opCmd != 2) {
                if (opCmd == 4) {
                    positionMultiplier = 1;
                } else {
                    throw new IllegalArgumentException("op should be remove or update." + op);
                }
            } else {
                positionMultiplier = 0;
            }
            int tmpCount = 1;
            int i = 1;
            while (i < op.itemCount) {
                int updatePositionForOps2 = updatePositionForOps((positionMultiplier * i) + op.positionStart, op.cmd);
                int currentCmd = op.cmd;
                // The run continues while a remove maps to the same position, or an update maps
                // one past the run's start. Example: update at 5 with count 3 and no postponed
                // ops maps to 5, 6, 7, giving runs of 2 at 5 and 1 at 7.
                if ((currentCmd != 2 || updatePositionForOps2 != updatePositionForOps) && (currentCmd != 4 || updatePositionForOps2 != updatePositionForOps + 1)) {
                    UpdateOp obtainUpdateOp = obtainUpdateOp(currentCmd, updatePositionForOps, tmpCount);
                    dispatchFirstPass(obtainUpdateOp, offsetStart);
                    pool.release(obtainUpdateOp);
                    int lastCmd = op.cmd;
                    // offsetStart tracks where the next run begins in current positions; it
                    // advances only for updates, since removed items leave no gap.
                    if (lastCmd == 4) {
                        offsetStart += tmpCount;
                    }
                    tmpCount = 1;
                    updatePositionForOps = updatePositionForOps2;
                } else {
                    tmpCount++;
                }
                i++;
            }
            pool.release(op);
            if (tmpCount > 0) {
                UpdateOp obtainUpdateOp2 = obtainUpdateOp(op.cmd, updatePositionForOps, tmpCount);
                dispatchFirstPass(obtainUpdateOp2, offsetStart);
                pool.release(obtainUpdateOp2);
                return;
            }
            return;
        }
        throw new IllegalArgumentException("should not dispatch add or move for pre layout");
    }

    /**
     * Applies a run from dispatchPreLayout at offsetStart, the current position, rather than the
     * run's positionStart, which was mapped back through the postponed ops. Removes offset records
     * with true and add to the deleted-invisible count; updates mark holders updated; any other
     * cmd throws.
     */
    public void dispatchFirstPass(UpdateOp op, int offsetStart) {
        Callback callback = (Callback) this.tertiaryOrName;
        callback.dispatchUpdate(op);
        int cmd = op.cmd;
        if (cmd != 2) {
            if (cmd == 4) {
                callback.markViewHoldersUpdated(offsetStart, op.itemCount);
                return;
            } else {
                throw new IllegalArgumentException("only remove and update ops can be dispatched in first pass");
            }
        }
        int count = op.itemCount;
        RecyclerView recyclerView = callback.recyclerView;
        recyclerView.offsetPositionRecordsForRemove(offsetStart, count, true);
        recyclerView.mItemsAddedOrRemoved = true;
        recyclerView.mState.mDeletedInvisibleItemCountSincePreviousLayout += count;
    }

    /**
     * Maps position forward through postponed ops from index firstPostponedItem to the end,
     * returning -1 when a remove covers it. A move whose source is position jumps to its
     * destination; otherwise it shifts down one when the source is below and up one when the
     * destination is at or below. Adds at or before shift up by count, removes before shift down,
     * updates leave it. Example: postponed add at 0 of 2 then remove at 5 of 1 map 4 to 6, then 5.
     */
    public int findPositionOffset(int position, int firstPostponedItem) {
        ArrayList arrayList = (ArrayList) this.tertiary;
        int size = arrayList.size();
        while (true) {
            if (firstPostponedItem >= size) {
                return position;
            }
            UpdateOp op = (UpdateOp) arrayList.get(firstPostponedItem);
            int cmd = op.cmd;
            if (cmd == 8) {
                int start = op.positionStart;
                if (start == position) {
                    position = op.itemCount;
                } else {
                    // The destination test uses the already-decremented position. Example: a move
                    // from 2 to 5 maps 4 to 3, but maps 6 to 5 and then back to 6.
                    if (start < position) {
                        position--;
                    }
                    if (op.itemCount <= position) {
                        position++;
                    }
                }
            } else {
                int start = op.positionStart;
                if (start <= position) {
                    if (cmd == 2) {
                        int count = op.itemCount;
                        if (position < start + count) {
                            break;
                        }
                        position -= count;
                    } else if (cmd == 1) {
                        position += op.itemCount;
                    }
                }
            }
            firstPostponedItem++;
        }
        return -1;
    }

    /**
     * Returns the cached characteristics for a camera id, querying CameraManager on the first
     * request and storing the result; the lock object in primary covers lookup, query and store.
     * Any exception from the query, including the checked CameraAccessException, leaves through
     * rethrowUnchecked.
     */
    public CameraExtensionCharacteristics getExtensionCharacteristics(String str) {
        CameraExtensionCharacteristics cameraExtensionCharacteristics;
        synchronized (this.primary) {
            try {
                Intrinsics.checkNotNullParameter(str, "cameraId");
                cameraExtensionCharacteristics = (CameraExtensionCharacteristics) ((LinkedHashMap) this.secondary).get(str);
                if (cameraExtensionCharacteristics == null) {
                    cameraExtensionCharacteristics = ((CameraManager) this.tertiaryOrName).getCameraExtensionCharacteristics(str);
                    ((LinkedHashMap) this.secondary).put(str, cameraExtensionCharacteristics);
                    Intrinsics.checkNotNullExpressionValue(cameraExtensionCharacteristics, "also(...)");
                }
            } catch (Throwable th) {
                throw rethrowUnchecked(th);
            }
        }
        return cameraExtensionCharacteristics;
    }

    /**
     * Returns an empty list below API 31. Results are cached under a dashed key, so camera "1",
     * mode 2, format 9 gives "1-2-9". The lock covers only lookup and store, so the query itself
     * runs unlocked. Format 34 goes through ExtensionCompat; others use
     * getExtensionSupportedSizes. An IllegalArgumentException is logged and yields an uncached
     * empty list, so the query is retried next time.
     */
    public List getExtensionSupportedSizes2(int mode, int format, String str) {
        List emptyList = CollectionsKt.emptyList();
        Intrinsics.checkNotNullParameter(str, "cameraId");
        if (Build.VERSION.SDK_INT < 31) {
            return emptyList;
        }
        String str2 = str + "-" + mode + "-" + format;
        List list;
        synchronized (this.primary) {
            list = (List) ((LinkedHashMap) this.tertiary).get(str2);
        }
        if (list != null) {
            return list;
        }
        try {
            List sizes = format == 34 ? ExtensionCompat.getPrivateOutputSizes(getExtensionCharacteristics(str), mode) : getExtensionCharacteristics(str).getExtensionSupportedSizes(mode, format);
            synchronized (this.primary) {
                ((LinkedHashMap) this.tertiary).put(str2, sizes);
            }
            Intrinsics.checkNotNull(sizes);
            return sizes;
        } catch (IllegalArgumentException e) {
            Logger.warn("Camera2ExtensionsInfo", "Failed to retrieve supported output sizes for camera " + str + ", mode " + mode + ", format " + format, e);
            return emptyList;
        }
    }

    /**
     * True while the pending list in secondary holds ops not yet flushed by dispatchUpdates;
     * postponed ops are not counted.
     */
    public boolean hasPendingUpdates() {
        if (((ArrayList) this.secondary).size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Validates name and value through Headers, then drops every existing value for the name
     * before adding this one, so the header ends with exactly one value.
     */
    public void setHeader(String str, String str2) {
        Intrinsics.checkNotNullParameter(str2, "value");
        Headers.Builder headers = (Headers.Builder) this.secondary;
        headers.getClass();
        Headers.checkName(str);
        Headers.checkValue(str2, str);
        headers.removeAll(str);
        headers.addUnchecked(str, str2);
    }

    /**
     * Returns false below API 31. The supported-extension list is cached per camera id; lookup,
     * query and store all run under the lock in primary, and getExtensionCharacteristics can
     * re-enter that lock because Java monitors are reentrant. extensionMode is boxed to an Integer
     * for contains.
     */
    public boolean isExtensionSupported(int extensionMode, String cameraId) {
        Intrinsics.checkNotNullParameter(cameraId, "cameraId");
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        List list;
        synchronized (this.primary) {
            list = (List) ((LinkedHashMap) this.extra).get(cameraId);
            if (list == null) {
                list = getExtensionCharacteristics(cameraId).getSupportedExtensions();
                ((LinkedHashMap) this.extra).put(cameraId, list);
                Intrinsics.checkNotNullExpressionValue(list, "also(...)");
            }
        }
        return list.contains(extensionMode);
    }

    /**
     * The method must be non-empty. POST, PUT, PATCH, PROPPATCH and REPORT require a body; any
     * other method with a body must pass HttpMethod.permitsRequestBody. Method and body are stored
     * together only when both checks pass.
     */
    public void method(String str, RequestBody body) {
        Intrinsics.checkNotNullParameter(str, "method");
        if (str.length() <= 0) {
            throw new IllegalArgumentException("method.isEmpty() == true");
        }
        if (body == null) {
            if (str.equals("POST") || str.equals("PUT") || str.equals("PATCH") || str.equals("PROPPATCH") || str.equals("REPORT")) {
                String message = "method " + str + " must have a request body.";
                throw new IllegalArgumentException(message.toString());
            }
        } else if (!HttpMethod.permitsRequestBody(str)) {
            String message = "method " + str + " must not have a request body.";
            throw new IllegalArgumentException(message.toString());
        }
        this.tertiaryOrName = str;
        this.tertiary = body;
    }

    /**
     * Reuses a pooled op when one is free, else allocates; every field is overwritten, so a
     * recycled op carries no earlier values.
     */
    public UpdateOp obtainUpdateOp(int cmd, int positionStart, int itemCount) {
        UpdateOp op = (UpdateOp) ((Pools.SimplePool) this.primary).acquire();
        if (op == null) {
            UpdateOp newOp = new UpdateOp();
            newOp.cmd = cmd;
            newOp.positionStart = positionStart;
            newOp.itemCount = itemCount;
            return newOp;
        }
        op.cmd = cmd;
        op.positionStart = positionStart;
        op.itemCount = itemCount;
        return op;
    }

    /**
     * Appends the op to the postponed list and applies it to view holders at once, so
     * dispatchUpdates later only dispatches it. A remove here passes false and does not add to the
     * deleted-invisible count; unknown cmd values throw IllegalArgumentException.
     */
    public void postponeAndUpdateViewHolders(UpdateOp op) {
        Callback callback = (Callback) this.tertiaryOrName;
        ((ArrayList) this.tertiary).add(op);
        int cmd = op.cmd;
        if (cmd != 1) {
            if (cmd != 2) {
                if (cmd != 4) {
                    if (cmd != 8) {
                        throw new IllegalArgumentException("Unknown update op type for " + op);
                    }
                    callback.offsetPositionsForMove(op.positionStart, op.itemCount);
                    return;
                }
                callback.markViewHoldersUpdated(op.positionStart, op.itemCount);
                return;
            }
            int start = op.positionStart;
            int count = op.itemCount;
            RecyclerView recyclerView = callback.recyclerView;
            recyclerView.offsetPositionRecordsForRemove(start, count, false);
            recyclerView.mItemsAddedOrRemoved = true;
            return;
        }
        callback.offsetPositionsForAdd(op.positionStart, op.itemCount);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 8:
                return "targetPkgName:" + (String) this.primary + ", targetClassName:" + (String) this.tertiaryOrName + ", content:" + (String) this.secondary
                        + ", flags:-1, bundle:" + (Bundle) this.extra;
            default:
                return super.toString();
        }
    }

    /**
     * Releases every op back to the pool and clears the list; getClass() makes a null element
     * throw before any later element is released. The pool was sized 30 in the kind-6 constructor,
     * and releases past that capacity are not kept.
     */
    public void recycleUpdateOps(ArrayList list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            UpdateOp op = (UpdateOp) list.get(i);
            op.getClass();
            ((Pools.SimplePool) this.primary).release(op);
        }
        list.clear();
    }

    /**
     * The key is always Object.class, so each call replaces the previous tag; a null integer is
     * rejected by checkNotNull. An empty map is swapped for a fresh one before the put.
     */
    public void tag(Integer integer) {
        if (((LinkedHashMap) this.extra).isEmpty()) {
            this.extra = new LinkedHashMap();
        }
        Map map = (LinkedHashMap) this.extra;
        Object value = Object.class.cast(integer);
        Intrinsics.checkNotNull(value);
        map.put(Object.class, value);
    }

    /**
     * Maps a position back through the postponed ops, newest first, to where it was before them,
     * and adjusts those ops for an add or remove at that position: ops after it shift by one, and
     * moves spanning it stretch or shrink. For any other cmd the ops stay unchanged. Example: a
     * postponed add at 2 of 3 maps 6 to 3; a remove at 4 turns a postponed remove at 10 into one
     * at 9.
     */
    public int updatePositionForOps(int position, int cmd) {
        Pools.SimplePool pool = (Pools.SimplePool) this.primary;
        ArrayList postponed = (ArrayList) this.tertiary;
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            int opCmd = op.cmd;
            if (opCmd == 8) {
                int start = op.positionStart;
                int end = op.itemCount;
                int lower;
                int upper;
                if (start < end) {
                    lower = start;
                    upper = end;
                } else {
                    upper = start;
                    lower = end;
                }
                // For a move with start below end, a position inside the span moves up one; with
                // start above end it moves down one. Example: a move from 1 to 4 with position 3
                // for a remove becomes a move from 1 to 3 and returns 4.
                if (position >= lower && position <= upper) {
                    if (lower == start) {
                        if (cmd == 1) {
                            end++;
                            op.itemCount = end;
                        } else if (cmd == 2) {
                            end--;
                            op.itemCount = end;
                        }
                        position++;
                    } else {
                        if (cmd == 1) {
                            start++;
                            op.positionStart = start;
                        } else if (cmd == 2) {
                            start--;
                            op.positionStart = start;
                        }
                        position--;
                    }
                } else if (position < start) {
                    if (cmd == 1) {
                        start++;
                        op.positionStart = start;
                        end++;
                        op.itemCount = end;
                    } else if (cmd == 2) {
                        start--;
                        op.positionStart = start;
                        end--;
                        op.itemCount = end;
                    }
                }
            } else {
                int start = op.positionStart;
                // Ops at or before the position undo their effect: an add subtracts its count and
                // a remove adds it back; updates change nothing.
                if (start <= position) {
                    if (opCmd == 1) {
                        position -= op.itemCount;
                    } else if (opCmd == 2) {
                        position += op.itemCount;
                    }
                } else if (cmd == 1) {
                    start++;
                    op.positionStart = start;
                } else if (cmd == 2) {
                    start--;
                    op.positionStart = start;
                }
            }
        }
        // Drop ops that became no-ops after the adjustment above.
        for (int i = postponed.size() - 1; i >= 0; i--) {
            UpdateOp op = (UpdateOp) postponed.get(i);
            if (op.cmd == 8) {
                int end = op.itemCount;
                if (end == op.positionStart || end < 0) {
                    postponed.remove(i);
                    pool.release(op);
                }
            } else if (op.itemCount <= 0) {
                postponed.remove(i);
                pool.release(op);
            }
        }
        return position;
    }

    public void url(String str) {
        Intrinsics.checkNotNullParameter(str, "url");
        if (StringsKt.startsWith(str, "ws:", true)) {
            String rest = str.substring(3);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            str = "http:".concat(rest);
        } else if (StringsKt.startsWith(str, "wss:", true)) {
            String rest = str.substring(4);
            Intrinsics.checkNotNullExpressionValue(rest, "(this as java.lang.String).substring(startIndex)");
            str = "https:".concat(rest);
        }
        Intrinsics.checkNotNullParameter(str, "$this$toHttpUrl");
        HttpUrl.Builder builder = new HttpUrl.Builder(2);
        builder.parse(null, str);
        this.primary = builder.build();
    }

    /**
     * Kind 9 starts a request builder with method GET, an empty headers builder and an empty tag
     * map, leaving url and body unset; any other kind gets a lock object, two lists, a main-looper
     * Handler and a DeferredTask bound to this.
     */
    public MultiRoleHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 9:
                this.extra = new LinkedHashMap();
                this.tertiaryOrName = "GET";
                this.secondary = new Headers.Builder(2);
                return;
            default:
                this.primary = new Object();
                this.extra = new DeferredTask(18, this);
                this.secondary = new ArrayList();
                this.tertiary = new ArrayList();
                this.tertiaryOrName = new Handler(Looper.getMainLooper());
                return;
        }
    }

    /**
     * Kind 10 stores each provider in the slot get() reads for the matching Scheduler argument, so
     * the second argument lands in tertiaryOrName.
     */
    public MultiRoleHolder(Provider provider, Provider provider2, LazyProvider lazyProvider, Provider provider3, Provider provider4) {
        this.kind = 10;
        this.primary = provider;
        this.tertiaryOrName = provider2;
        this.secondary = lazyProvider;
        this.tertiary = provider3;
        this.extra = provider4;
    }

    /**
     * Kind 3 holds three caches, characteristics and supported extensions by camera id and
     * supported sizes by camera-mode-format key, each read and written under the one lock object
     * in primary.
     */
    public MultiRoleHolder(CameraManager cameraManager) {
        this.kind = 3;
        Intrinsics.checkNotNullParameter(cameraManager, "cameraManager");
        this.tertiaryOrName = cameraManager;
        this.primary = new Object();
        this.secondary = new LinkedHashMap();
        this.tertiary = new LinkedHashMap();
        this.extra = new LinkedHashMap();
    }

    /**
     * Kind 6 keeps a pool of up to 30 reusable ops, the pending list in secondary, the postponed
     * list in tertiary and the callback that applies ops to the RecyclerView.
     */
    public MultiRoleHolder(Callback callback) {
        this.kind = 6;
        this.primary = new Pools.SimplePool(30);
        this.secondary = new ArrayList();
        this.tertiary = new ArrayList();
        this.tertiaryOrName = callback;
        this.extra = new OpReorderer(9, this);
    }

    /**
     * Kind 2 only records its cameras and processor handle; linkOutputEdge receives its cameras as
     * arguments.
     */
    public MultiRoleHolder(CameraInternal primaryCamera, CameraInternal secondaryCamera, SurfaceProcessorHandle processorHandle) {
        this.kind = 2;
        this.tertiaryOrName = primaryCamera;
        this.secondary = secondaryCamera;
        this.primary = processorHandle;
    }

    // Sets up the capture node's image readers, input edge and processing steps.
    public MultiRoleHolder(CaptureUseCaseConfig config, Size size, CameraCharacteristics cameraCharacteristics, boolean noMetadata, PostviewSettings postviewSettings) {
        this.kind = 1;
        ThreadChecks.checkMainThread();
        this.primary = config;
        // Without an unpacker the constructor skips to throwing IllegalStateException naming the
        // target, falling back to config.toString() when no target name is set.
        OptionUnpacker unpacker = (OptionUnpacker) config.retrieveOption(UseCaseOptions.OPTION_CAPTURE_CONFIG_UNPACKER, null);
        if (unpacker != null) {
            CaptureConfigBuilder configBuilder = new CaptureConfigBuilder();
            unpacker.unpack(config, configBuilder);
            this.tertiaryOrName = configBuilder.build();
            CaptureNodeState nodeState = new CaptureNodeState();
            nodeState.currentRequest = null;
            nodeState.noMetadataReader = null;
            this.secondary = nodeState;
            Executor executor = (Executor) config.retrieveOption(ThreadOptions.OPTION_BACKGROUND_EXECUTOR, CameraXExecutors.ioExecutor());
            Objects.requireNonNull(executor);
            ProcessingPipeline pipeline = new ProcessingPipeline(executor, cameraCharacteristics);
            this.tertiary = pipeline;
            ArrayList arrayList = new ArrayList();
            // With simultaneous formats enabled the list is 32 then 256; otherwise a buffer-format
            // option wins, else an output-format option of 4101 or 32 is kept and anything else,
            // including none, becomes 256. Example: no options at all gives a list holding just
            // 256.
            int outputFormat = 4101;
            if (((Integer) config.retrieveOption(ImageFormatOptions.OPTION_SIMULTANEOUS_FORMATS, 0)).intValue() != 0) {
                arrayList.add(32);
                arrayList.add(256);
            } else {
                Integer num = (Integer) config.retrieveOption(CaptureUseCaseConfig.OPTION_BUFFER_FORMAT, null);
                if (num != null) {
                    outputFormat = num.intValue();
                } else {
                    Integer num2 = (Integer) config.retrieveOption(ImageFormatOptions.OPTION_OUTPUT_FORMAT, null);
                    if (num2 == null || num2.intValue() != 4101) {
                        if (num2 != null && num2.intValue() == 32) {
                            outputFormat = 32;
                        } else {
                            outputFormat = 256;
                        }
                    }
                }
                arrayList.add(Integer.valueOf(outputFormat));
            }
            int inputFormat = config.getInputFormat();
            // Only the path without a reader provider builds the node; with one set, the
            // constructor throws ClassCastException.
            if (config.retrieveOption(CaptureUseCaseConfig.OPTION_IMAGE_READER_PROVIDER, null) == null) {
                Edge requestEdge = new Edge();
                Edge errorEdge = new Edge();
                CaptureInputEdge inputEdge = new CaptureInputEdge(size, inputFormat, arrayList, noMetadata, postviewSettings, requestEdge, errorEdge);
                this.extra = inputEdge;
                Preconditions.checkState("CaptureNode does not support recreation yet.", nodeState.inputEdge == null && nodeState.imageReader == null);
                nodeState.inputEdge = inputEdge;
                CaptureNodeCallback nodeCallback = new CaptureNodeCallback(0, nodeState);
                // Two formats mean a second reader and surface are created, but only when metadata
                // is kept.
                boolean hasSecondary = arrayList.size() > 1;
                ImageReaderHandle imageReader;
                MetadataImageReader secondaryReader;
                app.camera.CaptureCallback captureCallback;
                RequestConsumer requestConsumer;
                app.camera.CaptureCallback secondaryCaptureCallback;
                // With metadata, each reader's capture callback is combined with the node
                // callback; with two formats the main reader uses 256 and the second 32 instead of
                // the input format. Without metadata a platform reader is wrapped, recorded on the
                // node state, and gets the bare node callback.
                if (!noMetadata) {
                    if (hasSecondary) {
                        MetadataImageReader jpegReader = new MetadataImageReader(size.getWidth(), size.getHeight(), 256, 4);
                        imageReader = jpegReader;
                        captureCallback = CaptureFactories.combine(nodeCallback, jpegReader.captureCallback);
                        secondaryReader = new MetadataImageReader(size.getWidth(), size.getHeight(), 32, 4);
                        secondaryCaptureCallback = CaptureFactories.combine(nodeCallback, secondaryReader.captureCallback);
                    } else {
                        MetadataImageReader reader = new MetadataImageReader(size.getWidth(), size.getHeight(), inputFormat, 4);
                        imageReader = reader;
                        captureCallback = CaptureFactories.combine(nodeCallback, reader.captureCallback);
                        secondaryReader = null;
                        secondaryCaptureCallback = null;
                    }
                    requestConsumer = new RequestConsumer(nodeState, 0);
                } else {
                    PlatformImageReader platformReader = CaptureFactories.createImageReader(size.getWidth(), size.getHeight(), inputFormat, 4);
                    imageReader = new NoMetadataReader(platformReader);
                    nodeState.noMetadataReader = imageReader;
                    requestConsumer = new RequestConsumer(nodeState, 1);
                    captureCallback = nodeCallback;
                    secondaryCaptureCallback = null;
                    secondaryReader = null;
                }
                inputEdge.captureCallback = captureCallback;
                if (hasSecondary && secondaryCaptureCallback != null) {
                    inputEdge.secondaryCaptureCallback = secondaryCaptureCallback;
                }
                // The main reader's surface becomes the input edge surface at the full size and
                // input format; checkState rejects a second assignment.
                Surface surface = imageReader.getSurface();
                Objects.requireNonNull(surface);
                Preconditions.checkState("The surface is already set.", inputEdge.surface == null);
                inputEdge.surface = new SurfaceOutputImpl(surface, size, inputFormat);
                nodeState.imageReader = new SafeCloseReader(imageReader);
                imageReader.setOnImageAvailableListener(new ImageListener(nodeState, 1), CameraXExecutors.mainThreadExecutor());
                // A postview reader, sized and formatted from the settings, gets its own surface
                // and main-thread listener only when postview settings are given.
                if (postviewSettings != null) {
                    int postviewFormat = postviewSettings.format;
                    Size postviewSize = postviewSettings.size;
                    PlatformImageReader postviewReader = CaptureFactories.createImageReader(postviewSize.getWidth(), postviewSize.getHeight(), postviewFormat, 4);
                    postviewReader.setOnImageAvailableListener(new ImageListener(nodeState, 0), CameraXExecutors.mainThreadExecutor());
                    nodeState.postviewImageReader = new SafeCloseReader(postviewReader);
                    Surface postviewSurface = postviewReader.getSurface();
                    inputEdge.postviewSurface = new SurfaceOutputImpl(postviewSurface, postviewSize, postviewFormat);
                }
                if (hasSecondary && secondaryReader != null) {
                    Surface surface2 = secondaryReader.getSurface();
                    Preconditions.checkState("The secondary surface is already set.", inputEdge.secondarySurface == null);
                    inputEdge.secondarySurface = new SurfaceOutputImpl(surface2, size, inputFormat);
                    nodeState.secondaryImageReader = new SafeCloseReader(secondaryReader);
                    secondaryReader.setOnImageAvailableListener(new ImageListener(nodeState, 1), CameraXExecutors.mainThreadExecutor());
                }
                // The request edge consumer depends on the metadata mode chosen above, while the
                // error edge always uses its own consumer.
                requestEdge.consumer = requestConsumer;
                errorEdge.consumer = new RequestConsumer(nodeState, 2);
                // Images and failures leave the node through captureOutput, shared by node state
                // and pipeline, and enter the pipeline through two Candidate consumers.
                Edge imageEdge = new Edge();
                Edge failureEdge = new Edge();
                CaptureOutput captureOutput = new CaptureOutput(imageEdge, failureEdge, inputFormat, arrayList);
                nodeState.output = captureOutput;
                pipeline.captureOutput = captureOutput;
                imageEdge.consumer = new Candidate(pipeline, 0);
                failureEdge.consumer = new Candidate(pipeline, 1);
                pipeline.inputToPacket = new PacketConverter(2);
                pipeline.imageToJpegBytes = new JpegEncodeStep(pipeline.quirks);
                pipeline.jpegBytesToCroppedBitmap = new CroppedBitmapDecoder();
                pipeline.bitmapToJpegBytes = new BitmapEncoder();
                pipeline.jpegBytesToDisk = new DiskWriter(0);
                pipeline.jpegImageToResult = new ResultConverter(2);
                pipeline.imageToBitmap = new BitmapConverter();
                // The JPEG-to-image step is set only for input format 35 or when the pipeline
                // reports a JPEG quirk; otherwise it stays unset.
                if (inputFormat == 35 || pipeline.hasJpegQuirk) {
                    pipeline.jpegBytesToImage = new JpegImageDecoder();
                }
                return;
            }
            throw new ClassCastException();
        }
        throw new IllegalStateException("Implementation is missing option unpacker for " + (String) config.retrieveOption(TargetOptions.OPTION_TARGET_NAME, config.toString()));
    }
}
