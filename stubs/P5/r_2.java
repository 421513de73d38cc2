// Stand-in for vision-camera's CameraSession under the shrunk name the code uses: Y_3 is its callback, the
// camera view.
package P5;

public class r_2 {
    public T5.h Y_3;
}
