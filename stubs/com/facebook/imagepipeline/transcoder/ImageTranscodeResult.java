// Stand-in for Fresco's ImageTranscodeResult (status 0 success, 1 no resizing, 2 error).
package com.facebook.imagepipeline.transcoder;

public class ImageTranscodeResult {
    public final int status;

    public ImageTranscodeResult(int status) {
        this.status = status;
    }
}
