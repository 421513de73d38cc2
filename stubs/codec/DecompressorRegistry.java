// Stand-in for a dependency type the Dagger factory provides.
package codec;

public interface DecompressorRegistry {
}
