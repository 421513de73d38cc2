// Stand-in for React Native's ResourceDrawableIdHelper under the shrunk name the code uses: a is the instance,
// a(context, name, type) the resource id (0 when not found).
package l6;

import android.content.Context;
import java.util.Locale;

public final class a_2 {
    public static final a_2 a = new a_2();

    public int a(Context context, String name, String type) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        String normalized = name.toLowerCase(Locale.ROOT).replace("-", "_");
        return context.getResources().getIdentifier(normalized, type, context.getPackageName());
    }
}
