// Stand-in for Fresco's ProducerContext under the shrunk name the code uses.
package com.facebook.imagepipeline.producers;

public interface T_2 {
}
