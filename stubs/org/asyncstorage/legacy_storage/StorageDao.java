// Stand-in for async-storage's legacy StorageDao: getValues gives the stored entries among the given keys.
package org.asyncstorage.legacy_storage;

import java.util.List;

public interface StorageDao {
    List<Entry> getValues(List<String> keys);
}
