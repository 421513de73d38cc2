// Stand-in for Fresco's Predicate under the shrunk name the code uses: apply_2 is apply.
package L1;

public interface g {
    boolean apply_2(Object item);
}
