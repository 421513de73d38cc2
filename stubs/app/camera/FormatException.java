// Stand-in for a date-format library's FormatException under the name the code uses.
package app.camera;

public class FormatException extends Exception {
    public final int code;

    public FormatException(String message, int code) {
        super(message);
        this.code = code;
    }
}
