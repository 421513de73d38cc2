// Stand-in for async-storage's Room-generated legacy storage DAO: delegate inserts into Storage.
package keyvalue;

import androidx.room.EntityInsertAdapter;
import org.asyncstorage.legacy_storage.StorageDb_Impl;

public final class KeyValueWriter {
    public final StorageDb_Impl database;
    public final EntityInsertAdapter delegate = new EntityInsertAdapter("Storage");

    public KeyValueWriter(StorageDb_Impl database) {
        this.database = database;
    }
}
