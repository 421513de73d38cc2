// Stand-in for CameraX's ExtendableBuilder under the shrunk name the code uses (type only here).
package y;

public interface B_2 {
}
