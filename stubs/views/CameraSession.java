// Stand-in for a camera session as its release uses it: what it can release and its controller state.
package views;

import widget.Releasable;

public final class CameraSession {
    public Releasable releasable;
    public final ControllerState controllerState = new ControllerState();
}
