// Stand-in for async-storage's legacy Room database: storage gives its DAO.
package org.asyncstorage.legacy_storage;

public abstract class StorageDb {
    public abstract StorageDao storage();
}
