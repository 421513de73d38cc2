// Stand-in for Dagger's Factory.
package inject;

public interface InstanceFactory {
    Object get();
}
