// Stand-in for CameraX's ReadableConfig under the shrunk name the code uses: v is getConfig.
package E;

public interface U0_2 {
    g0_2 v();
}
