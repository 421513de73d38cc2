// Stand-in for Dagger's Lazy.
package lazy;

public interface LazyProvider {
    Object get();
}
