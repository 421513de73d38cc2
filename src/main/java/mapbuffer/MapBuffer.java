/*
 * Read-only view of a map of typed values, with a count, typed getters and a null test that each
 * take an int, and iteration.
 */
package mapbuffer;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface MapBuffer extends Iterable, KMappedMarker {
    public static final MapBufferCompanion Companion = MapBufferCompanion.INSTANCE;

    boolean getBoolean(int i);

    int getCount();

    double getDouble(int i);

    int getInt(int i);

    MapBuffer getMap(int i);

    String getString(int i);

    boolean isNull(int i);
}
