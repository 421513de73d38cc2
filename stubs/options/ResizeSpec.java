// Stand-in for Fresco's ResizeOptions under the name the code uses.
package options;

public class ResizeSpec {
}
