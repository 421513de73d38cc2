// Stand-in for Fresco's BufferedDiskCache (only passed around).
package com.facebook.imagepipeline.cache;

public class BufferedDiskCache {
}
