// Stand-in for Fresco's JobScheduler.JobRunnable under the shrunk name the code uses.
package com.facebook.imagepipeline.producers;

import images.ImageData;

public interface C_2 {
    void c(ImageData image, int status);
}
