package app.runtime;

import K2.a_2;

/**
 * releaseChannel is final, so it always holds STABLE; enabled starts false.
 */
public abstract class RuntimeFlags {
    public static boolean enabled;
    public static final a_2 releaseChannel = a_2.STABLE;
}
