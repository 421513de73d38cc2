// Stand-in for async-storage's Room-generated legacy storage database.
package org.asyncstorage.legacy_storage;

public class StorageDb_Impl {
}
