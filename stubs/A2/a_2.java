// Stand-in for a static helper bucket under the shrunk name the code uses: k is Preconditions.checkState (message
// first).
package A2;

public final class a_2 {
    // ContextCompat.checkSelfPermission.
    public static int j(android.content.Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }

    // ContextCompat.getMainExecutor.
    public static java.util.concurrent.Executor x(android.content.Context context) {
        return androidx.core.content.ContextCompat.getMainExecutor(context);
    }

    public static void k(String message, boolean condition) {
        if (!condition) throw new IllegalStateException(message);
    }

    // Room's getColumnIndexOrThrow: the index of the named column of the statement.
    public static int u(androidx.sqlite.SQLiteStatement statement, String name) {
        for (int index = 0; index < statement.getColumnCount(); index++) {
            if (name.equals(statement.getColumnName(index))) return index;
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist.");
    }
}
