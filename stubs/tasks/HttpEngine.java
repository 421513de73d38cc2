// Stand-in for a dependency type the Dagger factory provides.
package tasks;

public interface HttpEngine {
}
