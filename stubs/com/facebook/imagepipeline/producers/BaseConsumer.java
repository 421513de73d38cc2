// Stand-in for Fresco's BaseConsumer under the shrunk member names the code uses.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.image.EncodedImage;

public abstract class BaseConsumer {
    // Status bit 1 marks the last result.
    public static boolean isLast(int status) {
        return (status & 1) == 1;
    }

    // onNewResult
    public abstract void g(int status, EncodedImage image);

    // onFailure
    public abstract void e(Throwable failure);
}
