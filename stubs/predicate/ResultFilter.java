// Stand-in for a predicate (Guava/Fresco Predicate) under the name the code uses.
package predicate;

public interface ResultFilter {
    boolean matches(Object item);
}
