// Stand-in for SoLoader: a is its init state flag and o the merged-library mapping, under the shrunk names the code
// uses. The JVM has none of React Native's native libraries, so init only records the call.
package com.facebook.soloader;

import android.content.Context;
import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import java.io.IOException;

public final class SoLoader {
    public static boolean a;
    public static OpenSourceMergedSoMapping o;

    public static void init(Context context, int flags) throws IOException {
        a = true;
    }
}
