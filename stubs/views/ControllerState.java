// Stand-in for a session's controller state: whether the controller is open, and the controller.
package views;

public final class ControllerState {
    public boolean active;
    public Object controller;
}
