// Stand-in for Room's EntityInsertAdapter as async-storage's generated DAOs use it: inserts or replaces
// key/value entries in one table.
package androidx.room;

import java.util.List;
import keyvalue.KeyValuePair;

public final class EntityInsertAdapter {
    private final String table;

    public EntityInsertAdapter(String table) {
        this.table = table;
    }

    public void write(q1.a_2 connection, List entries) {
        q1.c_2 statement = connection.m0("INSERT OR REPLACE INTO `" + table + "` (`key`,`value`) VALUES (?,?)");
        try {
            for (Object item : entries) {
                KeyValuePair entry = (KeyValuePair) item;
                statement.N(1, entry.key);
                if (entry.value == null) statement.bindNull(2); else statement.N(2, entry.value);
                statement.c0();
                statement.reset();
            }
        } finally {
            statement.close();
        }
    }
}
