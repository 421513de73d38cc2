// Stand-in for Fresco's BaseProducerContext under the shrunk names the code uses.
package com.facebook.imagepipeline.producers;

import extras.ExtrasMap;
import requests.RequestInfo;

public class d implements T_2 {
    public RequestInfo a;
    public Listener c;

    // Fresco's ProducerListener2: e start, c success, h failure.
    public interface Listener {
        void e(T_2 context, String producer);

        void c(T_2 context, String producer, ExtrasMap extras);

        void h(T_2 context, String producer, Throwable failure, ExtrasMap extras);
    }
}
