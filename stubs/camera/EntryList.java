// Stand-in for OkHttp's Headers.Builder: header names and values in order.
package camera;

import java.util.ArrayList;

import checks.CursorUtils;
import net.ContourFilter;

public final class EntryList {
    public final int kind;
    public final ArrayList<String> namesAndValues = new ArrayList<>(20);

    public EntryList(int kind) {
        this.kind = kind;
    }

    public void add(String name, String value) {
        CursorUtils.checkHeaderName(name);
        CursorUtils.checkHeaderValue(value, name);
        addUnchecked(name, value);
    }

    public void addUnchecked(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
    }

    public void removeAll(String name) {
        for (int i = 0; i < namesAndValues.size(); i += 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i);
                namesAndValues.remove(i);
                i -= 2;
            }
        }
    }

    public ContourFilter build() {
        return new ContourFilter(namesAndValues.toArray(new String[0]));
    }
}
