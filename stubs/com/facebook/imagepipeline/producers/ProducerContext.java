// Stand-in for Fresco's ProducerContext.
package com.facebook.imagepipeline.producers;

public interface ProducerContext {
}
