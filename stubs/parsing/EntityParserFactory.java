// Stand-in for a dependency type the Dagger factory provides.
package parsing;

public interface EntityParserFactory {
}
