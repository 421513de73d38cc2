// Stand-in for okio's Buffer under the shrunk names the code uses: p0 writeUtf8CodePoint, r0
// writeHexadecimalUnsignedLong, b0 readUtf8.
package M7;

public class j_2 {
    private final StringBuilder text = new StringBuilder();

    public j_2 p0(int codePoint) {
        text.appendCodePoint(codePoint);
        return this;
    }

    public j_2 r0(long value) {
        text.append(Long.toHexString(value));
        return this;
    }

    public String b0() {
        String result = text.toString();
        text.setLength(0);
        return result;
    }
}
