// Stand-in for async-storage's legacy storage Entry (key, value).
package org.asyncstorage.legacy_storage;

public final class Entry {
    public final String key;
    public final String value;

    public Entry(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
