// Stand-in for Fresco's ImageTranscodeResult under the name the code uses (status 0 success, 1 no resizing, 2 error).
package transcoding;

public class TranscodeResult {
    public final int status;

    public TranscodeResult(int status) {
        this.status = status;
    }
}
