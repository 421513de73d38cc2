// Stand-in for CameraX's Config under the shrunk name the code uses (only passed around).
package E;

public interface g0_2 {
}
