/*
 * Walks a ReadableMapBuffer by bucket position from 0 to count minus 1, giving one entry view per
 * position; remove always throws.
 */
package mapbuffer;

import com.facebook.react.common.mapbuffer.MapBuffer.DataType;
import com.facebook.react.common.mapbuffer.ReadableMapBuffer;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class MapBufferIterator implements Iterator, KMappedMarker {
    public final ReadableMapBuffer buffer;
    public final int lastIndex;
    public int index = 0;

    public MapBufferIterator(ReadableMapBuffer readableMapBuffer) {
        this.buffer = readableMapBuffer;
        // For an empty buffer this is -1, so hasNext is false from the start.
        this.lastIndex = readableMapBuffer.count - 1;
    }

    @Override
    public boolean hasNext() {
        // With a count of 3, next reads buckets 0, 1 and 2, and then this returns false.
        return this.index <= this.lastIndex;
    }

    @Override
    public Object next() {
        int i = this.index;
        // The index advances before the entry is built, so each call reads the bucket that was
        // current when the call began.
        this.index = i + 1;
        ReadableMapBuffer readableMapBuffer = this.buffer;
        DataType[] dataTypes = ReadableMapBuffer.TYPES;
        // The running index is a bucket position, not a key: the entry is read at that bucket.
        return new ReadableMapBuffer.MapBufferEntry(readableMapBuffer, readableMapBuffer.getKeyOffsetForBucketIndex(i));
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
