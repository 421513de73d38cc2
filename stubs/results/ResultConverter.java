// Stand-in for CameraX's JpegImage2Result processing step.
package results;

public final class ResultConverter {
    public final int kind;

    public ResultConverter(int kind) {
        this.kind = kind;
    }
}
