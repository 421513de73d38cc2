// Stand-in for Fresco's BaseProducerContext under the shrunk member names the code uses.
package com.facebook.imagepipeline.producers;

import com.facebook.imagepipeline.request.ImageRequest;
import extras.ExtrasMap;

public class BaseProducerContext implements ProducerContext {
    public ImageRequest a;
    public Listener c;

    // Fresco's ProducerListener2: e start, c success, h failure.
    public interface Listener {
        void e(ProducerContext context, String producer);

        void c(ProducerContext context, String producer, ExtrasMap extras);

        void h(ProducerContext context, String producer, Throwable failure, ExtrasMap extras);
    }
}
