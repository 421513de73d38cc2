// Stand-in for React Native's MapBuffer.DataType, in the order of its stored type codes.
package mapbuffer;

public enum DataType {
    BOOL,
    INT,
    DOUBLE,
    STRING,
    MAP,
    LONG
}
