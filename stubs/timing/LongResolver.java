// Stand-in for a function from a Long under the name the code uses.
package timing;

public interface LongResolver {
    Object resolve(Long value);
}
