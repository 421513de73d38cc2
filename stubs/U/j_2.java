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
}
