/*
 * Launches the app through JsCaller in each test, then checks what the React host registered and
 * how MainApplication's memory callbacks treat the two image cache maps it reaches through
 * BackupUtils' image pipeline.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.backup.BackupUtils;
import app.runtime.RuntimeFlags;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
    @Test
    public void startsTheHostWithEveryPackagesModulesAndViewManagers() {
        JsCaller app = JsCaller.start();
        assertTrue(app.context.nativeModules.keySet().containsAll(Arrays.asList("InventoryDatabase", "ImageProcess",
                "IncomingDocument", "InventoryShare", "NetworkStatus", "InventoryAppUpdate", "InventoryCaptureMetadata",
                "InventoryDiagnostics", "WeChat", "RNEncryptedStorage", "CameraView", "CameraDevices", "RNZipArchive",
                "RNFSManager")));
        // Comparing lists checks both the exact set of view managers and the order the map
        // iterates them in, so an added or reordered manager fails here, while extra native
        // modules still pass the containsAll above.
        assertEquals(List.of("CameraView", "InventoryDocumentCameraView", "InventoryCropOverlay", "InventoryMap"),
                List.copyOf(app.context.viewManagers.keySet()));
        assertTrue(RuntimeFlags.enabled);
        assertSame(app.activity, app.context.getCurrentActivity());
    }

    @Test
    public void clearsBothImageCachesOnLowMemoryAndOnRunningLowTrims() {
        MainApplication application = (MainApplication) JsCaller.start().activity.getApplication();
        Map<Object, Object> bitmaps = BackupUtils.getImagePipeline().f.entries;
        Map<Object, Object> encoded = BackupUtils.getImagePipeline().g_2.entries;
        bitmaps.put("photo", "bitmap");
        encoded.put("photo", "jpeg");
        // Level 5 is TRIM_MEMORY_RUNNING_MODERATE and must keep both entries (sum 2); level 10,
        // TRIM_MEMORY_RUNNING_LOW, must empty both maps.
        application.onTrimMemory(5);
        assertEquals(2, bitmaps.size() + encoded.size());
        application.onTrimMemory(10);
        assertTrue(bitmaps.isEmpty() && encoded.isEmpty());
        // Refilled so that onLowMemory is shown to clear both maps on its own.
        bitmaps.put("photo", "bitmap");
        encoded.put("photo", "jpeg");
        application.onLowMemory();
        assertTrue(bitmaps.isEmpty() && encoded.isEmpty());
    }
}
