/*
 * Implements several unrelated single-method interfaces in one class, and uses the integer variant
 * fixed at construction only where a method branches on it. get builds one React Native view
 * manager per variant, and apply_3 maps its input per variant. The other methods ignore variant:
 * one creates a SurfaceTexture-backed surface for a request, one checks a capture result, one
 * builds the default event-type map, and one forwards tracing state changes.
 */
package app.reactnative.host;

import app.camera.CaptureResultUtils;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.internal.Predicate;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeMap;
import com.facebook.react.devsupport.inspector.TracingState;
import com.facebook.react.devsupport.inspector.TracingStateListener;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.runtime.ReactHostInspectorTarget;
import com.facebook.react.runtime.ReactInstance;
import com.facebook.react.uimanager.UIConstantsProviderBinding;
import com.facebook.react.uimanager.UIManagerModuleConstants;
import com.facebook.react.views.drawer.ReactDrawerLayoutManager;
import com.facebook.react.views.image.ReactImageManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.progressbar.ReactProgressBarViewManager;
import com.facebook.react.views.safeareaview.ReactSafeAreaViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollContainerViewManager;
import com.facebook.react.views.scroll.ReactHorizontalScrollViewManager;
import com.facebook.react.views.scroll.ReactScrollViewManager;
import com.facebook.react.views.swiperefresh.SwipeRefreshLayoutManager;
import com.facebook.react.views.switchview.ReactSwitchManager;
import com.facebook.react.views.text.PreparedLayoutTextViewManager;
import com.facebook.react.views.text.ReactTextViewManager;
import com.facebook.react.views.text.frescosupport.FrescoBasedReactTextInlineImageViewManager;
import com.facebook.react.views.textinput.ReactTextInputManager;
import com.facebook.react.views.unimplementedview.ReactUnimplementedViewManager;
import com.facebook.react.views.view.ReactViewManager;

import javax.inject.Provider;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import r.T_2;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

/**
 * Shared implementation of several callbacks; {@link #variant} selects the behaviour.
 */
public final class ReactViewManagerFactory implements TracingStateListener, UIConstantsProviderBinding.DefaultEventTypesProvider, Provider,
        o.a_2, Preview.SurfaceProvider, Predicate, T_2 {
    /**
     * Values 2 to 15 pick a specific view manager in get, and any other value gets the progress
     * bar manager. apply_3 treats only 17, 21 and 27 specially.
     */
    public final int variant;

    public ReactViewManagerFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // The buffer size is copied from the request's b size, so frames written to the surface
        // match the requested width and height.
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The surface goes back to the request together with the executor from U.j_2.j() and a K.d
        // that holds both the surface and the texture created above.
        request.b(surface, U.j_2.j(), new K.d(surface, 0, surfaceTexture));
    }

    @Override
    public boolean apply_2(Object item) {
        // The cast throws ClassCastException for anything other than CacheKey. Otherwise the item is
        // passed to Intrinsics.checkNotNullParameter under the name "it" and then always accepted.
        Intrinsics.checkNotNullParameter((CacheKey) item, "it");
        return true;
    }

    @Override
    public boolean b(TotalCaptureResult result) {
        // Delegates to CaptureResultUtils.checkResult with false as the second argument.
        return CaptureResultUtils.checkResult(result, false);
    }

    @Override
    public Object get() {
        // Each call builds a new instance. For example, variant 11 yields the prepared-layout text
        // manager when Z2.c_2.e() is true and the plain text manager otherwise, while variant 0 or
        // 16 falls to the default and yields a progress bar manager.
        switch (variant) {
            case 2:
                return new ReactSafeAreaViewManager();
            case 3:
                return new ReactScrollViewManager(null, 1, null);
            case 4:
                return new ReactSwitchManager();
            case 5:
                return new SwipeRefreshLayoutManager();
            case 6:
                return new FrescoBasedReactTextInlineImageViewManager(null, null, 3, null);
            case 7:
                return new ReactImageManager(null, null, null, 7, null);
            case 8:
                return new ReactDrawerLayoutManager();
            case 9:
                return new ReactModalHostManager();
            case 10:
                return new ReactTextInputManager();
            case 11:
                return Z2.c_2.e() ? new PreparedLayoutTextViewManager(null, 1, null)
                        : new ReactTextViewManager(null, 1, null);
            case 12:
                return new ReactViewManager();
            case 13:
                return new ReactUnimplementedViewManager();
            case 14:
                return new ReactHorizontalScrollViewManager(null, 1, null);
            case 15:
                return new ReactHorizontalScrollContainerViewManager();
            default:
                return new ReactProgressBarViewManager();
        }
    }

    @Override
    public NativeMap getDefaultEventTypes() {
        // Static read that makes sure ReactInstance is initialized.
        int ignored = ReactInstance.h_2;
        // Builds two pairs, keyed bubblingEventTypes and directEventTypes, from UIManagerModuleConstants'
        // bubblingEventTypeConstants and directEventTypeConstants.
        // mapOf turns the pairs into a map, which is then converted to a NativeMap.
        Pair[] pairs = new Pair[2];
        Object bubbling = UIManagerModuleConstants.bubblingEventTypeConstants;
        pairs[0] = new Pair("bubblingEventTypes", bubbling);
        Object direct = UIManagerModuleConstants.directEventTypeConstants;
        pairs[1] = new Pair("directEventTypes", direct);
        return Arguments.makeNativeMap(MapsKt.mapOf(pairs));
    }

    @Override
    public void onStateChanged(TracingState tracingState, boolean value) {
        // Forwards the tracing state and flag with a null first argument; variant plays no role
        // here.
        ReactHostInspectorTarget.c(null, tracingState, value);
    }

    /**
     * The second argument is ignored, so this overload behaves like the single-argument
     * constructor.
     */
    public ReactViewManagerFactory(int variant, Object unused) {
        this.variant = variant;
    }

    @Override
    public Object apply_3(Object input) {
        // Variant 17 returns the input unchanged, 21 discards the Void input and returns Y.g.b,
        // and 27 returns Boolean.TRUE. Every other variant returns null.
        switch (variant) {
            case 17:
                break;
            case 21:
                {
                    Void ignored = (Void) input;
                    input = Y.g.b;
                    break;
                }
            case 27:
                {
                    Void ignored = (Void) input;
                    return Boolean.TRUE;
                }
            default:
                {
                    // The cast still runs although the result is unused, so null input passes
                    // while any other non-TotalCaptureResult input throws ClassCastException.
                    TotalCaptureResult result = (TotalCaptureResult) input;
                    return null;
                }
        }
        return input;
    }

    public ReactViewManagerFactory(DevSettingsModule module, String name) {
        // Both arguments are ignored, so variant is fixed at 25. get maps 25 to the progress bar
        // manager, and apply_3 sends it to the null-returning default branch.
        variant = 25;
    }
}
