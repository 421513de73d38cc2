// Stand-in for material's OnItemSelectedListener under the name the code uses.
package listeners;

public interface SelectionListener {
}
