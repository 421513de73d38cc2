// Stand-in for a library subtype of FilterBase under the name the code uses.
package flow;

public class ContourFilter extends filters.FilterBase {
}
