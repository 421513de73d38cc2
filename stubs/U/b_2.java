// Stand-in for CameraX extensions' Version under the shrunk names the code uses: f0 is 1.1, g0 is 1.2.
package U;

public final class b_2 implements Comparable<b_2> {
    public static final b_2 f0 = new b_2(1, 1);
    public static final b_2 g0 = new b_2(1, 2);
    final int major;
    final int minor;

    b_2(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }

    @Override
    public int compareTo(b_2 other) {
        return major != other.major ? Integer.compare(major, other.major) : Integer.compare(minor, other.minor);
    }
}
