// Stand-in for React Native's MapBuffer: only its DataType, in the order of its stored type codes.
package com.facebook.react.common.mapbuffer;

public interface MapBuffer {
    enum DataType {
        BOOL,
        INT,
        DOUBLE,
        STRING,
        MAP,
        LONG
    }
}
