// Stand-in for CameraX's CameraState under the shrunk names the code uses: a is the type (R8-unboxed,
// 1-based), b the error or null.
package y;

public class d {
    public int a;
    public e_2 b;
}
