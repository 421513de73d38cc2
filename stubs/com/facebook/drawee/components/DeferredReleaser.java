// Stand-in for Fresco's DeferredReleaser: only its Releasable.
package com.facebook.drawee.components;

public class DeferredReleaser {
    public interface Releasable {
    }
}
