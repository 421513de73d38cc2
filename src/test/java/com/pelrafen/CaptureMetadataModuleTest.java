/*
 * Tests the capture-metadata module: stamping a text watermark into camera JPEGs with EXIF GPS,
 * resizing to quality presets with thumbnails, and getLocation picking a fix and an address. Each
 * photo is a uniform dark JPEG in cache/camera with an orientation tag and a capture time, so any
 * pixel that bright() counts comes from the watermark. NATIVE graphics gives real bitmap encoding
 * and pixel reads. Location tests grant permission, toggle providers and plant cached or simulated
 * fixes through the location manager shadow, while the AddressBook shadow stands in for the
 * geocoder; locate() injects live fixes while the call waits.
 */
package com.pelrafen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import com.facebook.react.bridge.ReadableMap;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureMetadataModuleTest {
    private static final String MODULE = "InventoryCaptureMetadata";
    /**
     * Passed as the location map; gps() reads the written tags back, compared within 1e-5.
     */
    private static final Map<String, Object> SHANGHAI = Map.of("latitude", 31.2304, "longitude", 121.4737);
    private JsCaller app;
    private File camera;

    /**
     * Robolectric's geocoder answers per instance and the module makes its own, so the addresses come from here;
     * null addresses make the lookup fail.
     */
    @Implements(Geocoder.class)
    public static class AddressBook {
        /**
         * Static so that every Geocoder the module creates reads this same list; tests assign it
         * before the call that needs it.
         */
        static List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder on the device so the address lookup is attempted.
            return true;
        }

        @Implementation
        protected void getFromLocation(double latitude, double longitude, int max, Geocoder.GeocodeListener listener) {
            // subList caps the answer at the max the caller asks for, and min guards a list
            // shorter than that.
            if (addresses == null) listener.onError("geocoder unavailable");
            else listener.onGeocode(addresses.subList(0, Math.min(max, addresses.size())));
        }
    }

    @Before
    public void start() {
        app = JsCaller.start();
        // Outputs land beside the sources here, so tests check an output's folder and count files
        // to see that nothing extra is left.
        camera = new File(app.context.getCacheDir(), "camera");
        camera.mkdirs();
    }

    private File photo(String name, int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The fill colour is well below the 200 threshold on every channel, so an unstamped photo
        // counts zero bright pixels.
        bitmap.eraseColor(Color.rgb(30, 40, 50));
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // A fixed capture time that the stamped copy must keep, checked in the orientation test.
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2024:05:06 07:08:09");
        exif.saveAttributes();
        return file;
    }

    private static Bitmap decode(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** Bright (watermark) pixels within the given rectangle. */
    private static int bright(Bitmap bitmap, int left, int top, int right, int bottom) {
        int count = 0;
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.red(pixel) > 200 && Color.green(pixel) > 200 && Color.blue(pixel) > 200) count++;
            }
        }
        return count;
    }

    private static double[] gps(String path) throws Exception {
        float[] latLong = new float[2];
        // getLatLong returns false when the file has no GPS tags, so gps() answers null and tests
        // can assert its absence.
        return new ExifInterface(path).getLatLong(latLong) ? new double[]{latLong[0], latLong[1]} : null;
    }

    /**
     * Returns only the rejection code; a call that resolves fails the test.
     */
    private String rejected(String method, Object... args) throws Throwable {
        try {
            app.call(MODULE, method, args);
        } catch (JsCaller.Rejected rejected) {
            return rejected.code;
        }
        throw new AssertionError(method + " resolved");
    }

    @Test
    public void stampDrawsTheWatermarkBottomLeftAndWritesTheLocation() throws Throwable {
        File source = photo("a.jpg", 800, 600, ExifInterface.ORIENTATION_NORMAL);
        String path = (String) app.call(MODULE, "stamp", "file://" + source.getPath(), "仓库A 货架3\n2024-05-06 07:08", SHANGHAI);
        File output = new File(path);
        assertEquals(camera, output.getParentFile());
        assertTrue(output.getName().matches("watermarked-[0-9]+\\.jpg"));
        Bitmap stamped = decode(path);
        assertEquals(800, stamped.getWidth());
        // The watermark sits bottom left: 800x600 output, over 100 bright pixels in x 0..400, y
        // 500..600, none in the top 450 rows.
        assertTrue(bright(stamped, 0, 500, 400, 600) > 100);
        assertEquals(0, bright(stamped, 0, 0, 800, 450));
        assertArrayEquals(new double[]{31.2304, 121.4737}, gps(path), 1e-5);
        // The source keeps no watermark, and the folder then holds just the source and one stamped
        // copy.
        assertEquals(0, bright(decode(source.getPath()), 0, 0, 800, 600));
        assertEquals(2, camera.list().length);
    }

    @Test
    public void prepareWithQualityResizesAndStampWithThumbnailAddsA480Thumbnail() throws Throwable {
        File source = photo("b.jpg", 2000, 1500, ExifInterface.ORIENTATION_NORMAL);
        // 2000x1500 fitted into 1280x720 scales by min(0.64, 0.48) = 0.48, giving 960x720; the
        // 480-wide thumbnail keeps 4:3 at 480x360.
        ReadableMap prepared = (ReadableMap) app.call(MODULE, "prepareWithQuality", source.getPath(), "盘点", SHANGHAI, 1280, 720, 80);
        Bitmap resized = decode(prepared.getString("path"));
        assertEquals(960, resized.getWidth());
        assertEquals(720, resized.getHeight());
        assertTrue(bright(resized, 0, 600, 480, 720) > 0);
        assertArrayEquals(new double[]{31.2304, 121.4737}, gps(prepared.getString("path")), 1e-5);
        Bitmap thumbnail = decode(prepared.getString("thumbnailPath"));
        assertEquals(480, thumbnail.getWidth());
        assertEquals(360, thumbnail.getHeight());

        // With a null location no GPS is written, and without a size limit the output keeps the
        // source's 2000 width.
        ReadableMap full = (ReadableMap) app.call(MODULE, "stampWithThumbnail", source.getPath(), "盘点", null);
        assertEquals(2000, decode(full.getString("path")).getWidth());
        assertNull(gps(full.getString("path")));
        assertEquals(480, decode(full.getString("thumbnailPath")).getWidth());

        // Sizes 1000x720 and 1280x700 are refused while 1280x720 passes, and qualities 69 and 101
        // are refused while 80 passes.
        for (List<Integer> bad : List.of(List.of(1000, 720, 80), List.of(1280, 700, 80), List.of(1920, 1080, 69), List.of(3840, 2160, 101))) {
            assertEquals("capture_quality_invalid", rejected("prepareWithQuality", source.getPath(), "盘点", null, bad.get(0), bad.get(1), bad.get(2)));
        }
    }

    @Test
    public void blankTextWritesOnlyTheLocationIntoTheSourceItself() throws Throwable {
        File source = photo("c.jpg", 400, 300, ExifInterface.ORIENTATION_NORMAL);
        // Whitespace-only text yields no stamped copy and no thumbnail; the location is written
        // into the source file itself.
        ReadableMap result = (ReadableMap) app.call(MODULE, "stampWithThumbnail", source.getPath(), " \n", SHANGHAI);
        assertEquals(source.getPath(), result.getString("path"));
        assertFalse(result.hasKey("thumbnailPath"));
        assertArrayEquals(new double[]{31.2304, 121.4737}, gps(source.getPath()), 1e-5);
        File other = photo("d.jpg", 400, 300, ExifInterface.ORIENTATION_NORMAL);
        // A location map without a longitude writes no GPS, and the source path comes back
        // unchanged.
        assertEquals(other.getPath(), app.call(MODULE, "stamp", other.getPath(), "", Map.of("latitude", 1.0)));
        assertNull(gps(other.getPath()));
        assertEquals(2, camera.list().length);
        // An unreadable source rejects with capture_metadata_failed rather than resolving.
        assertEquals("capture_metadata_failed", rejected("stamp", new File(camera, "missing.jpg").getPath(), "x", null));
    }

    @Test
    public void writesGpsForEveryHemisphereAndBakesTheOrientationIn() throws Throwable {
        File source = photo("e.jpg", 400, 300, ExifInterface.ORIENTATION_ROTATE_90);
        // Negative coordinates must come out as S and W refs with the signs restored by
        // getLatLong.
        String path = (String) app.call(MODULE, "stamp", source.getPath(), "x", Map.of("latitude", -33.8688, "longitude", -151.2093));
        ExifInterface exif = new ExifInterface(path);
        assertEquals("S", exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        assertEquals("W", exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        assertArrayEquals(new double[]{-33.8688, -151.2093}, gps(path), 1e-5);
        // A 90-degree orientation is applied to the pixels, so 400x300 becomes 300 wide and 400
        // high and the tag reads normal.
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
        assertEquals("2024:05:06 07:08:09", exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL));
        Bitmap upright = decode(path);
        assertEquals(300, upright.getWidth());
        assertEquals(400, upright.getHeight());
    }

    private LocationManager locations(boolean gps, boolean network) {
        // Without this grant getLocation resolves null, as the first call in the waiting test
        // shows.
        shadowOf(app.activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = app.context.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, network);
        return manager;
    }

    private static Location fix(String provider, double latitude, float accuracy, long ageSeconds) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(121.4737);
        location.setAccuracy(accuracy);
        location.setTime(1_700_000_000_000L);
        // The age is measured back from the current elapsed-realtime clock, so the module sees a
        // fix ageSeconds old; setTime gives the measuredAt value.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() - ageSeconds * 1_000_000_000L);
        return location;
    }

    /** Calls getLocation and runs whileWaiting on the main thread once the module waits for a fix. */
    private Object locate(Runnable whileWaiting) throws Throwable {
        Handler main = new Handler(Looper.getMainLooper());
        // The nested post places whileWaiting one turn later on the main queue than a single post
        // would.
        main.post(() -> main.post(whileWaiting));
        return app.call(MODULE, "getLocation");
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void getLocationResolvesTheBestCachedFixWithItsAddress() throws Throwable {
        LocationManager manager = locations(true, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.2304, 25f, 30));
        // GPS is 25 m and 30 s old, network 12 m and 60 s old; the network fix wins on accuracy,
        // hence latitude 31.2305 and provider network.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 31.2305, 12f, 60));
        Address address = new Address(Locale.SIMPLIFIED_CHINESE);
        // Surrounding spaces are trimmed and the CRLF becomes one space in the resolved address.
        address.setAddressLine(0, " 上海市黄浦区\r\n人民大道200号 ");
        AddressBook.addresses = List.of(address);
        ReadableMap location = (ReadableMap) app.call(MODULE, "getLocation");
        assertEquals(31.2305, location.getDouble("latitude"), 1e-9);
        assertEquals(121.4737, location.getDouble("longitude"), 1e-9);
        assertEquals(12.0, location.getDouble("accuracy"), 0);
        // measuredAt is the fix time set in fix(), 1_700_000_000_000 ms.
        assertEquals(1.7e12, location.getDouble("measuredAt"), 0);
        assertEquals("network", location.getString("provider"));
        assertEquals("WGS84", location.getString("coordinateSystem"));
        assertFalse(location.getBoolean("mocked"));
        assertEquals("上海市黄浦区 人民大道200号", location.getString("address"));
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void withoutAUsableFixGetLocationWaitsForALiveOneOrResolvesNull() throws Throwable {
        assertNull(app.call(MODULE, "getLocation"));
        LocationManager manager = locations(false, false);
        // With both providers disabled there is nothing to wait for, so the call resolves null.
        assertNull(app.call(MODULE, "getLocation"));

        // Stale (over 120 s) and coarse (over 1000 m) cached fixes are passed over for a live one.
        locations(true, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 30.0, 10f, 121));
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.0, 1001f, 1));
        // With the cached fixes rejected and no live fix, advancing the clock 6 s ends the wait
        // with null.
        assertNull(locate(() -> ShadowSystemClock.advanceBy(Duration.ofSeconds(6))));
        Address parts = new Address(Locale.SIMPLIFIED_CHINESE);
        // Admin area and locality are equal, so the joined address has that name once, followed by
        // the thoroughfare.
        parts.setAdminArea("上海市");
        parts.setLocality("上海市");
        parts.setThoroughfare("人民大道");
        AddressBook.addresses = List.of(parts);
        ShadowLocationManager shadow = shadowOf(manager);
        // A live fix that is too coarse (4000 m) is passed over; the next good one resolves.
        ReadableMap live = (ReadableMap) locate(() -> {
            shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 40.0, 4000f, 0));
            shadow.simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2304, 8f, 0));
        });
        assertEquals(31.2304, live.getDouble("latitude"), 1e-9);
        assertEquals("上海市人民大道", live.getString("address"));

        // A later fix within 50 m of it reuses that address without the geocoder; one 67 m away gets none.
        AddressBook.addresses = List.of();
        // 0.0002 degrees of latitude from the last fix is about 22 m, within 50 m, so the earlier
        // address is reused; 0.0006 degrees below is about 67 m.
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.2306, 8f, 0));
        assertEquals("上海市人民大道", ((ReadableMap) app.call(MODULE, "getLocation")).getString("address"));
        shadow.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.2310, 8f, 0));
        assertFalse(((ReadableMap) app.call(MODULE, "getLocation")).hasKey("address"));
    }

    @Test
    @Config(shadows = AddressBook.class)
    public void aGeocoderErrorResolvesAtOnceWithoutAnAddress() throws Throwable {
        LocationManager manager = locations(true, false);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 31.2304, 8f, 0));
        // Null addresses make the shadow call onError; the fix still resolves, just without an
        // address key.
        AddressBook.addresses = null;
        ReadableMap location = (ReadableMap) app.call(MODULE, "getLocation");
        assertEquals(31.2304, location.getDouble("latitude"), 1e-9);
        assertFalse(location.hasKey("address"));
    }
}
