// Stand-in for async-storage's Room-generated shared storage database.
package org.asyncstorage.shared_storage.database;

public class StorageDatabase_Impl {
}
