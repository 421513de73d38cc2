// Stand-in for Fresco's ImageRequest under the names the code uses.
package requests;

import options.ResizeSpec;
import options.RotationSpec;

public class RequestInfo {
    public RotationSpec rotationSpec;
    public ResizeSpec resizeSpec;
}
