// Stand-in for OkHttp's Headers under the shrunk member names the code uses: names and values in order; i is
// name(index), h is get(name), the last value of that name, any case.
package okhttp3;

import java.util.ArrayList;

public final class Headers {
    public final String[] namesAndValues;

    public Headers(String... namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String i(int index) {
        return namesAndValues[index * 2];
    }

    public String h(String name) {
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) return namesAndValues[i + 1];
        }
        return null;
    }

    // A header name is one or more visible ASCII characters.
    public static void checkName(String name) {
        if (name.isEmpty() || !name.chars().allMatch(c -> c >= '!' && c <= '~')) {
            throw new IllegalArgumentException("invalid header name: " + name);
        }
    }

    // A header value holds tabs and printable ASCII characters only.
    public static void checkValue(String value, String name) {
        if (!value.chars().allMatch(c -> c == '\t' || c >= ' ' && c <= '~')) {
            throw new IllegalArgumentException("invalid value for header " + name);
        }
    }

    // OkHttp's Headers.Builder: header names and values in order.
    public static final class Builder {
        public final int kind;
        public final ArrayList<String> namesAndValues = new ArrayList<>(20);

        public Builder(int kind) {
            this.kind = kind;
        }

        public void add(String name, String value) {
            checkName(name);
            checkValue(value, name);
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

        public Headers build() {
            return new Headers(namesAndValues.toArray(new String[0]));
        }
    }
}
