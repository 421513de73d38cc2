// Stand-in for async-storage's Room-generated shared storage DAO: delegate inserts into entries.
package tablestore;

import keyvalue.EntryInsertAdapter;

import org.asyncstorage.shared_storage.database.StorageDatabase_Impl;

public final class TableWriter {
    public final StorageDatabase_Impl database;
    public final EntryInsertAdapter delegate = new EntryInsertAdapter("entries");

    public TableWriter(StorageDatabase_Impl database) {
        this.database = database;
    }
}
