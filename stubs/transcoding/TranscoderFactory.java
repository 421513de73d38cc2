// Stand-in for Fresco's ImageTranscoderFactory under the name the code uses.
package transcoding;

public interface TranscoderFactory {
    Transcoder createImageTranscoder(String imageFormat, boolean resizingEnabled);
}
