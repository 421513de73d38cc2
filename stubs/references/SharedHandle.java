// Stand-in for Fresco's SharedReference under the name the code uses.
package references;

public interface SharedHandle {
    Object get();
}
