// Stand-in for Fresco's JobScheduler.JobRunnable under the shrunk name the code uses.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.image.EncodedImage;

public interface C_2 {
    void c(EncodedImage image, int status);
}
