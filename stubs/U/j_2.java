// Stand-in for a static helper bucket under the shrunk name the code uses: V gives a throwable's stack trace
// as text, j is CameraX's direct executor.
package U;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.Executor;

public final class j_2 {
    private static final Executor DIRECT = Runnable::run;

    public static String V(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }

    public static Executor j() {
        return DIRECT;
    }

    // CameraX extensions' ExtensionVersion: C is isMinimumCompatibleVersion, B isMaximumCompatibleVersion, o()
    // getInstance, y() isAdvancedExtenderSupported. No vendor extensions library is present here, so there is no
    // runtime version and no advanced extender.
    private static final b_2 RUNTIME_VERSION = null;

    public static boolean C(b_2 version) {
        return RUNTIME_VERSION != null && RUNTIME_VERSION.compareTo(version) >= 0;
    }

    public static boolean B(b_2 version) {
        return RUNTIME_VERSION != null && RUNTIME_VERSION.compareTo(version) <= 0;
    }

    public static j_2 o() {
        return new j_2();
    }

    public boolean y() {
        return RUNTIME_VERSION != null && C(b_2.g0);
    }
}
