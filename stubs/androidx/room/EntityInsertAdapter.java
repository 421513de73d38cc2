// Stand-in for Room's EntityInsertAdapter as async-storage's generated DAOs use it: inserts or replaces
// key/value entries in one table.
package androidx.room;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import java.util.List;
import keyvalue.KeyValuePair;

public final class EntityInsertAdapter {
    private final String table;

    public EntityInsertAdapter(String table) {
        this.table = table;
    }

    public void write(SQLiteConnection connection, List entries) {
        // The SQL is fixed to a key/value table here, whereas Room's adapter takes its SQL and
        // bindings from a generated subclass.
        SQLiteStatement statement = connection.prepare("INSERT OR REPLACE INTO `" + table + "` (`key`,`value`) VALUES (?,?)");
        try {
            for (Object item : entries) {
                KeyValuePair entry = (KeyValuePair) item;
                statement.bindText(1, entry.key);
                if (entry.value == null) statement.bindNull(2); else statement.bindText(2, entry.value);
                statement.step();
                statement.reset();
            }
        } finally {
            statement.close();
        }
    }
}
