// Stand-in for zip4j's Decrypter under the name the code uses.
package crypto;

import failures.DecryptException;

public interface Decryptor {
    int decrypt(byte[] data, int offset, int length) throws DecryptException;
}
