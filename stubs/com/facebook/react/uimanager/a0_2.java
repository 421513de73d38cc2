// Stand-in for React Native's UIManagerModuleConstants under the shrunk name the code uses: a holds the bubbling
// event types, b the direct event types (JS event name to registration names).
package com.facebook.react.uimanager;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a0_2 {
    public static final Map<String, Object> a = new LinkedHashMap<>();
    public static final Map<String, Object> b = new LinkedHashMap<>();

    static {
        for (String name : new String[]{"Change", "Select", "TouchStart", "TouchMove", "TouchEnd", "TouchCancel"}) {
            Map<String, Object> phases = new LinkedHashMap<>();
            phases.put("bubbled", "on" + name);
            phases.put("captured", "on" + name + "Capture");
            a.put("top" + name, Collections.singletonMap("phasedRegistrationNames", phases));
        }
        for (String name : new String[]{"ContentSizeChange", "Layout", "LoadingError", "LoadingFinish", "LoadingStart",
                "SelectionChange", "Message", "Click", "ScrollBeginDrag", "ScrollEndDrag", "Scroll",
                "MomentumScrollBegin", "MomentumScrollEnd"}) {
            b.put("top" + name, Collections.singletonMap("registrationName", "on" + name));
        }
    }
}
