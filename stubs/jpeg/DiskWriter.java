// Stand-in for CameraX's JpegBytes2Disk processing step.
package jpeg;

public final class DiskWriter {
    public final int kind;

    public DiskWriter(int kind) {
        this.kind = kind;
    }
}
