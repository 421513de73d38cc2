/*
 * Sets up the React Native runtime when the Android process starts and passes memory pressure on
 * to the image pipeline. onCreate installs crash diagnostics, sets up SoLoader, applies
 * feature-flag overrides chosen by the release channel, then sets the runtime flag and loads the
 * default native library, in that order. The React host is built lazily on first request.
 */
package com.pelrafen;

import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;

import kotlin.Lazy;

import E3.B_2;

import app.providers.ServiceFactory;

import app.backup.BackupUtils;
import app.runtime.RuntimeFlags;

import Z2.c_2;

import com.facebook.imagepipeline.core.ImagePipeline;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactHost;

import com.facebook.react.defaults.DefaultSoLoader;
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop;
import com.facebook.react.modules.fresco.FrescoModule;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;

import java.io.IOException;

public final class MainApplication extends Application implements ReactApplication {
    public static final int DEFAULT_VALUE;

    /**
     * Built once, on the first getReactHost call, through ServiceFactory; later calls return the
     * same instance.
     */
    public final Lazy reactHost = LazyKt.lazy(new ServiceFactory(2, this));

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final ReactHost getReactHost() {
        return (ReactHost) reactHost.getValue();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Diagnostics are installed before any native loading, ahead of every other startup step.
        InventoryCrashDiagnostics.INSTANCE.install(this);
        try {
            OpenSourceMergedSoMapping soMapping = OpenSourceMergedSoMapping.a;
            boolean soLoaderFlag = SoLoader.a;
            // The library mapping is stored under the SoLoader class lock before init, so init
            // runs with it in place.
            synchronized (SoLoader.class) {
                SoLoader.o = soMapping;
            }
            SoLoader.init(this, 0);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // Exactly one override set is applied per release channel; an ordinal beyond 2 throws
        // instead of starting with no overrides.
        switch (RuntimeFlags.releaseChannel.ordinal()) {
            case 0:
                Z2.d defaultOverrides = new Z2.d(0);
                ReactNativeFeatureFlagsCxxInterop.override(defaultOverrides);
                break;
            case 1:
                c_2 firstOverrides = new c_2(0);
                ReactNativeFeatureFlagsCxxInterop.override(firstOverrides);
                break;
            case 2:
                c_2 secondOverrides = new c_2(1);
                ReactNativeFeatureFlagsCxxInterop.override(secondOverrides);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // Set only after the overrides are applied and before the default native library is
        // loaded.
        RuntimeFlags.enabled = true;
        DefaultSoLoader.maybeLoadSoLibrary();
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        // The pipeline is touched only after Fresco has been initialized; otherwise low memory is
        // ignored here.
        if (FrescoModule.hasBeenInitialized) {
            ImagePipeline imagePipeline = BackupUtils.getImagePipeline();
            B_2 listener = new B_2(26);
            imagePipeline.f.b(listener);
            imagePipeline.g_2.b(listener);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Level 10 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW; lower levels, and any level
        // before Fresco is initialized, do nothing beyond the base call.
        if (level >= 10 && FrescoModule.hasBeenInitialized) {
            ImagePipeline imagePipeline = BackupUtils.getImagePipeline();
            B_2 listener = new B_2(26);
            imagePipeline.f.b(listener);
            imagePipeline.g_2.b(listener);
        }
    }
}
