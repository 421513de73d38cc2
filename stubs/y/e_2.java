// Stand-in for CameraX's CameraState.StateError under the shrunk names the code uses: a is the code
// (ERROR_* 1..7), b the cause.
package y;

public class e_2 {
    public int a;
    public Throwable b;
}
