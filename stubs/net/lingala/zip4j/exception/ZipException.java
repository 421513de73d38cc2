// Stand-in for zip4j's ZipException.
package net.lingala.zip4j.exception;

import java.io.IOException;

/**
 * An IOException that carries only a message.
 */
public class ZipException extends IOException {
    public ZipException(String message) {
        super(message);
    }
}
