// Stand-in for zip4j's ZipException under the name the code uses.
package failures;

public class DecryptException extends Exception {
    public DecryptException(String message) {
        super(message);
    }
}
