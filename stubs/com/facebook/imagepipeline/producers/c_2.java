// Stand-in for Fresco's BaseConsumer under the shrunk names the code uses.
package com.facebook.imagepipeline.producers;

import images.ImageData;

public abstract class c_2 {
    // isLast: status bit 1 marks the last result.
    public static boolean a(int status) {
        return (status & 1) == 1;
    }

    // onNewResult
    public abstract void g(int status, ImageData image);

    // onFailure
    public abstract void e(Throwable failure);
}
