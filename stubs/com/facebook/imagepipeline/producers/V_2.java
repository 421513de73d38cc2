// Stand-in for Fresco's ResizeAndRotateProducer.TransformingConsumer under the shrunk names the code uses.
package com.facebook.imagepipeline.producers;

import android.util.Pair;
import extras.ExtrasMap;
import images.ImageData;
import options.ResizeSpec;
import transcoding.TranscodeResult;
import transcoding.TranscoderFactory;

public class V_2 {
    public c_2 b;
    public boolean c;
    public TranscoderFactory d_2;
    public T_2 e;
    public OutputFactory h;

    // The extras reported to the producer listener for one transcode.
    public ExtrasMap m(ImageData image, ResizeSpec resize, TranscodeResult result, String transcoderId) {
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
