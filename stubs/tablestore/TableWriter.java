// Stand-in for async-storage's Room-generated shared storage DAO: delegate inserts into entries.
package tablestore;

import androidx.room.EntityInsertAdapter;
import org.asyncstorage.shared_storage.database.StorageDatabase_Impl;

public final class TableWriter {
    public final StorageDatabase_Impl database;
    public final EntityInsertAdapter delegate = new EntityInsertAdapter("entries");

    public TableWriter(StorageDatabase_Impl database) {
        this.database = database;
    }
}
