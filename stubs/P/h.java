// Stand-in for CameraX's VideoEncoderSession under the shrunk name the code uses: l is terminateNow.
package P;

public abstract class h {
    public abstract void l();
}
