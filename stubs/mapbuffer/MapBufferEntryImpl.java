// Stand-in for React Native's ReadableMapBuffer.MapBufferEntry: the entry in the bucket at offset (key, type code,
// then the value or the offset of its dynamic data).
package mapbuffer;

import com.facebook.react.common.mapbuffer.ReadableMapBuffer;

public final class MapBufferEntryImpl implements MapBufferEntry {
    private final ReadableMapBuffer map;
    private final int offset;

    public MapBufferEntryImpl(ReadableMapBuffer map, int offset) {
        this.map = map;
        this.offset = offset;
    }

    private int value(DataType expected) {
        DataType type = getType();
        if (type != expected) {
            throw new IllegalStateException("Expected " + expected + " for key: " + getKey() + " found " + type + " instead.");
        }
        return offset + 4;
    }

    @Override
    public int getKey() {
        return map.buffer.getShort(offset) & 0xFFFF;
    }

    @Override
    public DataType getType() {
        return ReadableMapBuffer.TYPES[map.buffer.getShort(offset + 2) & 0xFFFF];
    }

    @Override
    public boolean getBoolean() {
        return map.buffer.getInt(value(DataType.BOOL)) == 1;
    }

    @Override
    public int getInt() {
        return map.buffer.getInt(value(DataType.INT));
    }

    @Override
    public double getDouble() {
        return map.buffer.getDouble(value(DataType.DOUBLE));
    }

    @Override
    public long getLong() {
        return map.buffer.getLong(value(DataType.LONG));
    }

    @Override
    public String getString() {
        return new String(map.dynamicData(value(DataType.STRING)), java.nio.charset.StandardCharsets.UTF_8);
    }

    @Override
    public MapBuffer getMap() {
        return new ReadableMapBuffer(java.nio.ByteBuffer.wrap(map.dynamicData(value(DataType.MAP))));
    }
}
