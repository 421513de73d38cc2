// Stand-in for async-storage's legacy Room database under the name the code uses: l gives its DAO.
package org.asyncstorage.legacy_storage;

public abstract class StorageDb {
    public abstract P7.k_2 l();
}
