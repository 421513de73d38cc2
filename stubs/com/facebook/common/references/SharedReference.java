// Stand-in for Fresco's SharedReference.
package com.facebook.common.references;

public interface SharedReference {
    Object get();
}
