// Stand-in for Kotlin's EmptyList under the shrunk name the code uses.
package D6;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class t_2<E> extends AbstractList<E> implements RandomAccess {
    public static final t_2 X = new t_2();

    @Override
    public E get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }
}
