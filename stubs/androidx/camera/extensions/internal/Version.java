// Stand-in for CameraX extensions' Version: VERSION_1_1 and VERSION_1_2.
package androidx.camera.extensions.internal;

public final class Version implements Comparable<Version> {
    public static final Version VERSION_1_1 = new Version(1, 1);
    public static final Version VERSION_1_2 = new Version(1, 2);
    final int major;
    final int minor;

    Version(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public int compareTo(Version other) {
        // Compares major, then minor; CameraX's Version also holds and compares a patch number.
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }
}
