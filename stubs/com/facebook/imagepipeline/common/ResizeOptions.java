// Stand-in for Fresco's ResizeOptions.
package com.facebook.imagepipeline.common;

public class ResizeOptions {
}
