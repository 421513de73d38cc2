/*
 * Uncaught-exception handler that passes the thread and throwable straight to
 * InventoryCrashDiagnostics.reportUncaught and does nothing else.
 */
package app.scan;

import com.pelrafen.InventoryCrashDiagnostics;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread t, Throwable e) {
        InventoryCrashDiagnostics.reportUncaught(t, e);
    }
}
