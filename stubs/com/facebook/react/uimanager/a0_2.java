// Stand-in for React Native's UIManagerModuleConstants under the shrunk name the code uses: a holds the bubbling
// event types, b the direct event types (JS event name to registration names). React Native's own defaults are its
// data, which this stand-in does not carry: the view managers here export their own, so both maps start empty.
package com.facebook.react.uimanager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class a0_2 {
    public static final Map<String, Object> a = new LinkedHashMap<>();
    public static final Map<String, Object> b = new LinkedHashMap<>();
}
