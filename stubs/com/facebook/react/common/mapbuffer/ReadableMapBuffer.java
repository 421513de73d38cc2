// Stand-in for React Native's ReadableMapBuffer (native-backed there): only what the map-buffer iterator reads, count
// entries at consecutive offsets.
package com.facebook.react.common.mapbuffer;

import mapbuffer.DataType;

public class ReadableMapBuffer {
    public static final DataType[] TYPES = DataType.values();
    public int count;

    public int getKeyOffsetForBucketIndex(int bucketIndex) {
        return bucketIndex;
    }
}
