// Stand-in for Fresco's MemoryChunkPool.
package com.facebook.imagepipeline.memory;

public class MemoryChunkPool {
    public int[] bucketSizes;
}
