// Stand-in for androidx.exifinterface's ExifInterface; hands on to android.media.ExifInterface, adding the
// setLatLong that the platform class keeps hidden.
package androidx.exifinterface.media;

import java.io.File;
import java.io.IOException;

public class ExifInterface extends android.media.ExifInterface {
    public ExifInterface(File file) throws IOException {
        super(file);
    }

    public ExifInterface(String path) throws IOException {
        super(path);
    }

    public void setLatLong(double latitude, double longitude) {
        if (latitude < -90.0 || latitude > 90.0 || Double.isNaN(latitude)) throw new IllegalArgumentException("Latitude value " + latitude + " is not valid.");
        if (longitude < -180.0 || longitude > 180.0 || Double.isNaN(longitude)) throw new IllegalArgumentException("Longitude value " + longitude + " is not valid.");
        setAttribute(TAG_GPS_LATITUDE_REF, latitude >= 0 ? "N" : "S");
        setAttribute(TAG_GPS_LATITUDE, degrees(Math.abs(latitude)));
        setAttribute(TAG_GPS_LONGITUDE_REF, longitude >= 0 ? "E" : "W");
        setAttribute(TAG_GPS_LONGITUDE, degrees(Math.abs(longitude)));
    }

    // Degrees, minutes and seconds as the EXIF rationals "d/1,m/1,s/10000000".
    private static String degrees(double value) {
        long degrees = (long) value;
        long minutes = (long) ((value - degrees) * 60.0);
        long seconds = Math.round((value - degrees - minutes / 60.0) * 3600.0 * 1e7);
        return degrees + "/1," + minutes + "/1," + seconds + "/10000000";
    }
}
