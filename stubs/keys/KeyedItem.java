// Stand-in for a keyed Fresco cache item under the name the code uses.
package keys;

public class KeyedItem {
    public Key key;

    public interface Key {
        int getIndex();
    }
}
