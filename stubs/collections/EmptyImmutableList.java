// Stand-in for Kotlin's EmptyList under the name the code uses.
package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class EmptyImmutableList extends AbstractList<Object> implements RandomAccess {
    public static final EmptyImmutableList INSTANCE = new EmptyImmutableList();

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + '.');
    }

    @Override
    public int size() {
        return 0;
    }
}
