// Stand-in for a library type under the name the code uses (only passed around).
package storage;

public class MapBufferSource {
}
