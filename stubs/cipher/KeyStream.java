// Stand-in for zip4j's ZipCryptoEngine under the names the code uses: a plain key stream that each plaintext byte
// moves on.
package cipher;

public final class KeyStream {
    private int key;

    public byte decryptByte() {
        return (byte) key;
    }

    public void update(byte plain) {
        key = key * 31 + plain;
    }
}
