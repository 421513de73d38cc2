// Stand-in for Fresco's ImageTranscoderFactory.
package com.facebook.imagepipeline.transcoder;

import transcoding.Transcoder;

/**
 * The method takes the image format as a String, where Fresco's factory takes an ImageFormat.
 */
public interface ImageTranscoderFactory {
    Transcoder createImageTranscoder(String imageFormat, boolean resizingEnabled);
}
