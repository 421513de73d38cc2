// Stand-in for CameraX extensions' version checks and CameraX's executors, merged under the name the code uses. With
// no vendor extensions library, no version is ruled out and no advanced extender exists; the executors are those of
// executors.SqlQueries.
package modes;

import java.util.concurrent.Executor;

public final class SqlQueries {
    private static final SqlQueries INSTANCE = new SqlQueries();

    public static SqlQueries instance() {
        return INSTANCE;
    }

    public static boolean isUnsupported(CameraMode version) {
        return false;
    }

    public boolean hasCapability() {
        return false;
    }

    public static Executor ioExecutor() {
        return executors.SqlQueries.backgroundExecutor();
    }

    public static Executor mainExecutor() {
        return executors.SqlQueries.mainThreadExecutor();
    }
}
