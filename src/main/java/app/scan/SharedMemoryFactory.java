/*
 * Creates a named SharedMemory region of the requested byte size, passing on any ErrnoException.
 */
package app.scan;

import android.os.SharedMemory;
import android.system.ErrnoException;

public abstract class SharedMemoryFactory {
    public static SharedMemory createSharedMemory(int capacityBytes) throws ErrnoException {
        return SharedMemory.create("AshmemMemoryChunk", capacityBytes);
    }
}
