// Stand-in for Fresco's MemoryPooledByteBufferOutputStream under the names the code uses.
package buffers;

import java.io.ByteArrayOutputStream;

public class BufferOutputStream extends ByteArrayOutputStream {
    public BufferOutputStream(ContourFilter pool, int initialCapacity) {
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
