/*
 * Keeps one process-wide ReactHostImpl in a static field that any code can read or replace.
 */
package app.runtime;

import com.facebook.react.runtime.ReactHostImpl;

public abstract class ReactHostHolder {
    public static ReactHostImpl reactHost;
}
