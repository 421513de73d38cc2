package mapbuffer;

import ranges.IntStepRange;

public final class MapBufferCompanion {
    /**
     * Keys run from 0 to 65535 inclusive, the unsigned 16-bit range.
     */
    public static final IntStepRange keyRange = new IntStepRange(0, 65535, 1);

    public static final MapBufferCompanion INSTANCE = new MapBufferCompanion();
}
