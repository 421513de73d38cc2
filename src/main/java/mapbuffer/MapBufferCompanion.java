/*
 * A singleton that holds keyRange, the closed int progression from 0 to 65535 in steps of one.
 */
package mapbuffer;

import kotlin.ranges.IntProgression;

public final class MapBufferCompanion {
    public static final IntProgression keyRange = IntProgression.Companion.fromClosedRange(0, 65535, 1);

    public static final MapBufferCompanion INSTANCE = new MapBufferCompanion();
}
