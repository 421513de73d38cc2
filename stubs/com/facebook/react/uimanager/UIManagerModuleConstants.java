// Stand-in for React Native's UIManagerModuleConstants: bubblingEventTypeConstants holds the bubbling event types,
// directEventTypeConstants the direct event types (JS event name to registration names). React Native's own defaults
// are its data, which this stand-in does not carry: the view managers here export their own, so both maps start
// empty.
package com.facebook.react.uimanager;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UIManagerModuleConstants {
    public static final Map<String, Object> bubblingEventTypeConstants = new LinkedHashMap<>();
    public static final Map<String, Object> directEventTypeConstants = new LinkedHashMap<>();
}
