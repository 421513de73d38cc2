// Stand-in for zip4j's Decrypter under the name the code uses.
package crypto;

import net.lingala.zip4j.exception.ZipException;

public interface Decryptor {
    int decrypt(byte[] data, int offset, int length) throws ZipException;
}
