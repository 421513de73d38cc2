// Stand-in for CameraX's ImageAnalysis.Analyzer under the shrunk names the code uses: H is analyze.
package y;

public interface G_2 {
    void H(p0_2 image);
}
