// Stand-in for Fresco's RotationOptions under the name the code uses.
package options;

public class RotationSpec {
}
