// Stand-in for Fresco's RotationOptions.
package com.facebook.imagepipeline.common;

public class RotationOptions {
}
