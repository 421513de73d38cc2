// Stand-in for CameraX's SurfaceConfig under the shrunk name the code uses: c is its stream use case, whose
// X is the camera2 value.
package E;

public class o1_2 {
    public StreamUseCase c;

    public static class StreamUseCase {
        public long X;
    }
}
