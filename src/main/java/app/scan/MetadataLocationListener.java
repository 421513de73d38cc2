/*
 * Location listener for capture metadata that waits for a fix that
 * CaptureMetadataModule.getLocation$usable accepts. It then passes that fix to getLocation$finish,
 * together with the shared finished flag, the success and error callback holders, the promise, the
 * module and the location manager. Fixes that are not accepted are ignored. Status and provider
 * changes do nothing.
 */
package app.scan;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.facebook.react.bridge.Promise;
import com.pelrafen.CaptureMetadataModule;

import kotlin.jvm.internal.Ref;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;

public final class MetadataLocationListener implements LocationListener {
    /**
     * The same instance the creator holds, passed unchanged to the finish step.
     */
    public final AtomicBoolean finished;

    /**
     * Ref holders are mutable, so the finish step sees values set after this listener was built.
     */
    public final Ref.ObjectRef successCallback;

    public final Ref.ObjectRef errorCallback;

    public final Promise promise;

    public final CaptureMetadataModule module;

    public final LocationManager locationManager;

    public MetadataLocationListener(Ref.ObjectRef successCallback, Ref.ObjectRef errorCallback, CaptureMetadataModule module, LocationManager locationManager, AtomicBoolean finished, Promise promise) {
        this.finished = finished;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
        this.promise = promise;
        this.module = module;
        this.locationManager = locationManager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        if (CaptureMetadataModule.getLocation$usable(location)) {

            CaptureMetadataModule module = this.module;

            LocationManager manager = locationManager;

            CaptureMetadataModule.getLocation$finish(finished, successCallback, errorCallback, promise, module, manager, location);
        }
    }

    /**
     * Left empty; this callback is deprecated on newer platform versions.
     */
    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public final void onProviderEnabled(String str) {
        // Provider changes get only the null check; nothing else reacts to them.
        Intrinsics.checkNotNullParameter(str, "provider");
    }

    @Override
    public final void onProviderDisabled(String str) {
        Intrinsics.checkNotNullParameter(str, "provider");
    }
}
