// Stand-in for a closeable controller (close() frees it).
package resources;

public interface ResourceHolder {
    void close();
}
