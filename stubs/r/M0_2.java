// Stand-in for camera2's SupportedSurfaceCombination under the shrunk name the code uses: m holds the
// camera characteristics.
package r;

public class M0_2 {
    public s.j_2 m;
}
