// Stand-in for React Native's ResourceDrawableIdHelper: instance is the instance, a(context, name, type) under the
// shrunk name the code uses the resource id (0 when not found).
package com.facebook.react.views.imagehelper;

import android.content.Context;
import java.util.Locale;

public final class ResourceDrawableIdHelper {
    public static final ResourceDrawableIdHelper instance = new ResourceDrawableIdHelper();

    public int a(Context context, String name, String type) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        String normalized = name.toLowerCase(Locale.ROOT).replace("-", "_");
        return context.getResources().getIdentifier(normalized, type, context.getPackageName());
    }
}
