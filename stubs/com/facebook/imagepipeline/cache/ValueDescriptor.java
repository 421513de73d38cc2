// Stand-in for Fresco's ValueDescriptor.
package com.facebook.imagepipeline.cache;

public interface ValueDescriptor {
    int getCount(Object item);
}
