// Stand-in for a merged Fresco lambda class under the shrunk name the code uses; as a cache predicate it accepts every
// key (the "clear all" predicate MainApplication passes as kind 26).
package E3;

import com.facebook.common.internal.Predicate;

public final class B_2 implements Predicate {
    public final int kind;

    public B_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply_2(Object item) {
        return true;
    }
}
