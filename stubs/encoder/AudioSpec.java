// Stand-in for CameraX video's AudioSpec.
package encoder;

import android.util.Range;

public final class AudioSpec {
    public final Range bitrate;
    public final Integer sourceFormat;
    public final Integer source;
    public final Range sampleRate;
    public final Integer channelCount;

    public AudioSpec(Range bitrate, Integer sourceFormat, Integer source, Range sampleRate, Integer channelCount) {
        this.bitrate = bitrate;
        this.sourceFormat = sourceFormat;
        this.source = source;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }
}
