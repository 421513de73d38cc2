// Stand-in for zip4j's ZipCryptoEngine (the traditional PKWARE key stream) under the names the code uses.
package cipher;

public final class KeyStream {
    private static final int[] CRC = new int[256];

    static {
        for (int n = 0; n < 256; n++) {
            int c = n;
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
            }
            CRC[n] = c;
        }
    }

    private int key0 = 0x12345678;
    private int key1 = 0x23456789;
    private int key2 = 0x34567890;

    public byte decryptByte() {
        int temp = key2 | 2;
        return (byte) ((temp * (temp ^ 1)) >>> 8);
    }

    public void update(byte plain) {
        key0 = (key0 >>> 8) ^ CRC[(key0 ^ plain) & 0xFF];
        key1 = (key1 + (key0 & 0xFF)) * 134775813 + 1;
        key2 = (key2 >>> 8) ^ CRC[(key2 ^ (key1 >>> 24)) & 0xFF];
    }
}
