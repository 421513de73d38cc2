// Stand-in for a library base type under the name the code uses.
package filters;

public class FilterBase {
}
