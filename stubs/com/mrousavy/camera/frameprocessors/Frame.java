// Stand-in for vision-camera's Frame: a reference-counted hold on a camera image, closed when the count drops to 0.
package com.mrousavy.camera.frameprocessors;

import y.p0_2;

public class Frame {
    private final p0_2 image;
    private int refCount;

    public Frame(p0_2 image) {
        this.image = image;
    }

    public synchronized void incrementRefCount() {
        refCount++;
    }

    public synchronized void decrementRefCount() {
        refCount--;
        if (refCount <= 0) image.close();
    }
}
