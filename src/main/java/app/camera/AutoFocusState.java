/*
 * Lists the auto-focus states, splitting the passive and locked results into focused and
 * not-focused.
 */
package app.camera;

public enum AutoFocusState {
    UNKNOWN,
    INACTIVE,
    SCANNING,
    PASSIVE_FOCUSED,
    PASSIVE_NOT_FOCUSED,
    LOCKED_FOCUSED,
    LOCKED_NOT_FOCUSED
}
