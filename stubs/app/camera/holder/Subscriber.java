// Stand-in for Fresco's DeferredReleaser.Releasable.
package app.camera.holder;

public interface Subscriber {
}
