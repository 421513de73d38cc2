// Stand-in for React Native's ReadableMapBuffer (native-backed there): reads a MapBuffer from its bytes, an 8-byte
// header (alignment mark, entry count), 12-byte buckets sorted by key, then the dynamic data (strings, maps). count
// is the entry count, getOffsetForKey(i) the offset of bucket i, TYPES the data types by type code.
package com.facebook.react.common.mapbuffer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import mapbuffer.DataType;
import mapbuffer.MapBuffer;
import mapbuffer.MapBufferAction;
import mapbuffer.MapBufferEntryImpl;
import mapbuffer.MapBufferIterator;

public class ReadableMapBuffer implements MapBuffer {
    public static final DataType[] TYPES = DataType.values();
    public final ByteBuffer buffer;
    public final int count;

    public ReadableMapBuffer(ByteBuffer buffer) {
        this.buffer = buffer;
        if (buffer.getShort(0) != 0xFE) {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        this.count = buffer.getShort(2) & 0xFFFF;
    }

    public int getOffsetForKey(int bucketIndex) {
        return 8 + 12 * bucketIndex;
    }

    // The bytes of a string or map whose dynamic-data offset is stored at valueOffset.
    public byte[] dynamicData(int valueOffset) {
        ByteBuffer data = buffer.duplicate().order(buffer.order());
        data.position(getOffsetForKey(count) + buffer.getInt(valueOffset));
        byte[] bytes = new byte[data.getInt()];
        data.get(bytes);
        return bytes;
    }

    private int find(int key) {
        int low = 0;
        int high = count - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int middleKey = buffer.getShort(getOffsetForKey(middle)) & 0xFFFF;
            if (middleKey < key) {
                low = middle + 1;
            } else if (middleKey > key) {
                high = middle - 1;
            } else {
                return getOffsetForKey(middle);
            }
        }
        return -1;
    }

    private MapBufferEntryImpl entry(int key) {
        int offset = find(key);
        if (offset == -1) {
            throw new IllegalArgumentException("Key not found: " + key);
        }
        return new MapBufferEntryImpl(this, offset);
    }

    @Override
    public boolean getBoolean(int key) {
        return entry(key).getBoolean();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public double getDouble(int key) {
        return entry(key).getDouble();
    }

    @Override
    public int getInt(int key) {
        return entry(key).getInt();
    }

    @Override
    public MapBuffer getMap(int key) {
        return entry(key).getMap();
    }

    @Override
    public String getString(int key) {
        return entry(key).getString();
    }

    @Override
    public boolean isNull(int key) {
        return find(key) == -1;
    }

    @Override
    public Iterator iterator() {
        return new MapBufferIterator(this);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        MapBufferAction format = new MapBufferAction(0);
        for (Iterator entries = iterator(); entries.hasNext(); ) {
            text.append((CharSequence) format.invoke(entries.next()));
            if (entries.hasNext()) {
                text.append(", ");
            }
        }
        return text.append('}').toString();
    }
}
