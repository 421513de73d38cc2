// Stand-in for the selection-listener object that holds its screen, under the name the code uses.
package app.camera;

import listeners.SelectionListener;

public class ValueHolder implements SelectionListener {
    public Object value;
}
