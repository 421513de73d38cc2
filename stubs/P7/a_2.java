// Stand-in for async-storage's Entry (key, value) under the shrunk name the code uses.
package P7;

public final class a_2 {
    public final String a;
    public final String b;

    public a_2(String key, String value) {
        this.a = key;
        this.b = value;
    }
}
