// Stand-in for CameraX's camera-availability observable as its fetch uses it: executor runs the fetch, value is the
// current availability.
package availability;

public final class LazyTaskWrapper {
    public Object executor;
    public volatile Object value;
}
