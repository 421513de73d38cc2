// Stand-in for async-storage's key/value entry entity (Room).
package keyvalue;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
