// Stand-in for Fresco's ResizeAndRotateProducer.TransformingConsumer under the shrunk names the code uses.
package com.facebook.imagepipeline.producers;

import android.util.Pair;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.transcoder.ImageTranscodeResult;
import com.facebook.imagepipeline.transcoder.ImageTranscoderFactory;
import extras.ExtrasMap;

public class V_2 {
    public BaseConsumer b;
    public boolean c;
    public ImageTranscoderFactory d_2;
    public ProducerContext e;
    public OutputFactory h;

    // The extras reported to the producer listener for one transcode.
    public ExtrasMap m(EncodedImage image, ResizeOptions resize, ImageTranscodeResult result, String transcoderId) {
        ExtrasMap extras = new ExtrasMap();
        extras.put("Image format", String.valueOf(image.imageFormat));
        extras.put("Requested size", String.valueOf(resize));
        extras.put("Transcoder id", transcoderId);
        extras.put("Transcoding result", String.valueOf(result.status));
        return extras;
    }

    // The pooled byte-buffer factory; b pairs it with its memory pool (second).
    public static final class OutputFactory {
        public Pair b;
    }
}
