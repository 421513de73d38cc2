// Stand-in for Fresco's ImageRequest under the member names the code uses: rotationSpec is the rotation options,
// resizeSpec the resize options.
package com.facebook.imagepipeline.request;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;

public class ImageRequest {
    private CacheChoice cacheChoice;
    public RotationOptions rotationSpec;
    public ResizeOptions resizeSpec;

    public CacheChoice getCacheChoice() {
        return cacheChoice;
    }

    public enum CacheChoice {
        SMALL,
        DEFAULT
    }
}
