// Stand-in for async-storage's Room-generated legacy storage DAO: delegate inserts into Storage.
package keyvalue;

import org.asyncstorage.legacy_storage.StorageDb_Impl;

public final class KeyValueWriter {
    public final StorageDb_Impl database;
    public final EntryInsertAdapter delegate = new EntryInsertAdapter("Storage");

    public KeyValueWriter(StorageDb_Impl database) {
        this.database = database;
    }
}
