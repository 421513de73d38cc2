// Stand-in for Fresco's ImageRequest under the member names the code uses: a is the cache choice, rotationSpec the
// rotation options, resizeSpec the resize options.
package com.facebook.imagepipeline.request;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {
    public CacheChoice a;
    public RotationOptions rotationSpec;
    public ResizeOptions resizeSpec;

    public enum CacheChoice {
        SMALL,
        DEFAULT
    }
}
