/*
 * React Native package whose contents depend on kind. Kind 0 registers only ImageProcessModule and
 * no view managers. Any other value registers seven native modules and three view managers, for
 * the document camera, the photo crop overlay and the map.
 */
package app.scan;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.uimanager.BaseViewManager;
import com.pelrafen.AppUpdateModule;
import com.pelrafen.CaptureMetadataModule;
import com.pelrafen.CrashDiagnosticsModule;
import com.pelrafen.DocumentCameraViewManager;
import com.pelrafen.ImageProcessModule;
import com.pelrafen.IncomingDocumentModule;
import com.pelrafen.InventoryDatabaseModule;
import com.pelrafen.InventoryMapViewManager;
import com.pelrafen.InventoryShareModule;
import com.pelrafen.NetworkStatusModule;
import com.pelrafen.PhotoCropOverlayViewManager;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class InventoryPackage implements ReactPackage {

    /**
     * Fixed at construction; only 0 is special, and every other value selects the full set.
     */
    public final int kind;

    public InventoryPackage(int i) {
        this.kind = i;
    }

    @Override
    public List createNativeModules(ReactApplicationContext reactContext) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(reactContext, "reactContext");
                // Each call builds new module instances bound to the given context.
                return CollectionsKt.listOf(new ImageProcessModule(reactContext));
            default:
                Intrinsics.checkNotNullParameter(reactContext, "reactContext");
                return CollectionsKt.listOf(new ReactContextBaseJavaModule[]{new InventoryDatabaseModule(reactContext), new IncomingDocumentModule(reactContext), new InventoryShareModule(reactContext), new NetworkStatusModule(reactContext), new AppUpdateModule(reactContext), new CaptureMetadataModule(reactContext), new CrashDiagnosticsModule(reactContext)});
        }
    }

    @Override
    public final List createViewManagers(ReactApplicationContext reactContext) {
        switch (this.kind) {
            case 0:
                // An empty list means this package adds no native views.
                List list = CollectionsKt.emptyList();

                return list;
            default:
                return CollectionsKt.listOf(new BaseViewManager[]{new DocumentCameraViewManager(), new PhotoCropOverlayViewManager(), new InventoryMapViewManager()});
        }
    }
}
