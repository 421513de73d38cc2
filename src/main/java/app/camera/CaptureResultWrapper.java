/*
 * Base holder for a capture result, which subclasses supply by overriding getResult.
 */
package app.camera;

public class CaptureResultWrapper {

    /** Returns null unless overridden. */
    public Object getResult() {
        return null;
    }
}
