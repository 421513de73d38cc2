// Stand-in for React Native's ReadableMapBuffer.MapBufferEntry: the entry of a buffer at an offset.
package mapbuffer;

import com.facebook.react.common.mapbuffer.ReadableMapBuffer;

public final class MapBufferEntryImpl {
    public final ReadableMapBuffer map;
    public final int offset;

    public MapBufferEntryImpl(ReadableMapBuffer map, int offset) {
        this.map = map;
        this.offset = offset;
    }
}
