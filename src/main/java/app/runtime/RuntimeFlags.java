/*
 * Static runtime switches: a mutable enabled flag and a fixed STABLE release level.
 */
package app.runtime;

import com.facebook.react.common.ReleaseLevel;

public abstract class RuntimeFlags {
    public static boolean enabled;
    public static final ReleaseLevel releaseChannel = ReleaseLevel.STABLE;
}
