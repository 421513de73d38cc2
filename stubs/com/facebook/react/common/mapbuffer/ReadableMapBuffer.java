// Stand-in for React Native's ReadableMapBuffer (native-backed there): only what the map-buffer iterator reads, count
// entries at consecutive offsets, each a MapBufferEntry (the entry of a buffer at an offset).
package com.facebook.react.common.mapbuffer;

import com.facebook.react.common.mapbuffer.MapBuffer.DataType;

public class ReadableMapBuffer {
    public static final DataType[] TYPES = DataType.values();
    public int count;

    public int getKeyOffsetForBucketIndex(int bucketIndex) {
        return bucketIndex;
    }

    public static final class MapBufferEntry {
        public final ReadableMapBuffer map;
        public final int offset;

        public MapBufferEntry(ReadableMapBuffer map, int offset) {
            this.map = map;
            this.offset = offset;
        }
    }
}
