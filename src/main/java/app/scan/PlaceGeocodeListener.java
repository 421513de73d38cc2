/*
 * Receives the asynchronous reverse-geocode result for a captured location. It hands the result to
 * CaptureMetadataModule.resolvePlace$complete, together with the module, capture time, location,
 * shared done flag, place runnable, result map and promise. Both callbacks end in that one helper;
 * an error becomes an empty address list, so the helper alone decides how the promise is settled.
 */
package app.scan;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.pelrafen.CaptureMetadataModule;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceGeocodeListener implements Geocoder.GeocodeListener {

    public final CaptureMetadataModule module;

    public final long captureTime;

    public final Location location;

    /**
     * The same flag instance the caller holds, passed unchanged on both the success and the error
     * path.
     */
    public final AtomicBoolean done;

    public final Runnable place;

    public final WritableMap result;

    public final Promise promise;

    public PlaceGeocodeListener(CaptureMetadataModule captureMetadataModule, long j, Location location, AtomicBoolean atomicBoolean, Runnable placeRecord, WritableMap writableMap, Promise promise) {
        this.module = captureMetadataModule;
        this.captureTime = j;
        this.location = location;
        this.done = atomicBoolean;
        this.place = placeRecord;
        this.result = writableMap;
        this.promise = promise;
    }

    @Override
    // android.location.Geocoder.GeocodeListener
    public final void onGeocode(List<Address> list) {
        // The address list must be non-null; an empty list makes the same call that onError makes.
        Intrinsics.checkNotNullParameter(list, "addresses");

        WritableMap result = this.result;

        Promise promise = this.promise;

        CaptureMetadataModule.resolvePlace$complete(module, captureTime, location, done, place, result, promise, list);
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onError(String errorMessage) {
        Promise promise = this.promise;

        // Geocoding failed: complete with no addresses
        List list = CollectionsKt.emptyList();

        CaptureMetadataModule.resolvePlace$complete(this.module, this.captureTime, this.location, this.done, this.place, this.result, promise, list);
    }
}
