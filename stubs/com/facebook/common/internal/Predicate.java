// Stand-in for Fresco's Predicate under the member name the code uses: apply_2 is apply.
package com.facebook.common.internal;

public interface Predicate {
    boolean apply_2(Object item);
}
