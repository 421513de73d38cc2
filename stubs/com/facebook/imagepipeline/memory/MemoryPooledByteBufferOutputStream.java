// Stand-in for Fresco's MemoryPooledByteBufferOutputStream under the member names the code uses.
package com.facebook.imagepipeline.memory;

import java.io.ByteArrayOutputStream;

public class MemoryPooledByteBufferOutputStream extends ByteArrayOutputStream {
    public MemoryPooledByteBufferOutputStream(MemoryChunkPool pool, int initialCapacity) {
        super(initialCapacity);
    }

    public byte[] toBuffer() {
        return toByteArray();
    }

    // Gives the buffer up.
    @Override
    public void close() {
        reset();
        buf = new byte[0];
    }
}
