// Stand-in for a dependency type the Dagger factory provides.
package dispatch;

public interface DispatchPool {
}
