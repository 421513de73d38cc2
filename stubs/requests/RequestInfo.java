// Stand-in for Fresco's ImageRequest under the names the code uses.
package requests;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class RequestInfo {
    public RotationOptions rotationSpec;
    public ResizeOptions resizeSpec;
}
