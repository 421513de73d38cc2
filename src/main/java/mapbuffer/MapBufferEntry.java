/*
 * One typed map buffer entry, with its int key, its DataType and a getter for each value type.
 */
package mapbuffer;

import com.facebook.react.common.mapbuffer.MapBuffer.DataType;

public interface MapBufferEntry {
    boolean getBoolean();

    double getDouble();

    int getInt();

    long getLong();

    MapBuffer getMap();

    String getString();

    DataType getType();

    int getKey();
}
