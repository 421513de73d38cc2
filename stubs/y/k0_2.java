// Stand-in for CameraX's Preview.SurfaceProvider under the shrunk names the code uses: a is onSurfaceRequested.
package y;

public interface k0_2 {
    void a(v0_2 request);
}
