// Stand-in for a view that can redraw its content on request.
package views;

public interface Refreshable {
    void refresh();
}
