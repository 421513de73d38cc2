// Stand-in for Fresco's FLog: e logs an error, w a warning formatted with String.format; hands on to android.util.Log.
package com.facebook.common.logging;

import android.util.Log;

public final class FLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void w(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
