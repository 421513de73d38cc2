// Stand-in for CameraX's LiveDataObservable as its fetch uses it: value is the observable's current value.
package compat;

public final class FetchTask {
    public volatile Object value;
}
