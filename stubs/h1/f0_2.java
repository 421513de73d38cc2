// Stand-in for an androidx.sqlite driver under the shrunk name the code uses: a opens a connection by file
// name.
package h1;

public interface f0_2 {
    Object a(String fileName);
}
