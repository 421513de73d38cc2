// Stand-in for zip4j's FileHeader under the shrunk name the code uses: k file name, h uncompressed size, o the
// Zip64 extra record whose c is its uncompressed size.
package s7;

public class e_2 {
    public String k;
    public long h;
    public Zip64ExtendedInfo o;

    public static class Zip64ExtendedInfo {
        public long c;
    }
}
