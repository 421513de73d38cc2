// Stand-in for React Native's Arguments: makes the maps and arrays that cross to the JS side.
package com.facebook.react.bridge;

import java.util.List;
import java.util.Map;

public final class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap result = new WritableNativeMap();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            // A value that is neither Map nor List is stored as it is, where React Native rejects
            // an unsupported type with IllegalArgumentException.
            result.values.put(entry.getKey(), value instanceof Map ? makeNativeMap((Map<String, Object>) value) : value instanceof List ? makeNativeArray((List<Object>) value) : value);
        }
        return result;
    }

    public static WritableNativeArray makeNativeArray(List<Object> list) {
        WritableNativeArray result = new WritableNativeArray();
        for (Object value : list) {
            if (value instanceof Map) {
                result.pushMap(makeNativeMap((Map<String, Object>) value));
            } else if (value instanceof List) {
                result.pushArray(makeNativeArray((List<Object>) value));
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value == null) {
                result.pushNull();
            } else {
                // Any other object becomes its toString text; React Native throws
                // IllegalArgumentException instead.
                result.pushString(value.toString());
            }
        }
        return result;
    }
}
