/*
 * Lists the focus states, with UNKNOWN as the first constant at ordinal zero.
 */
package app.camera;

public enum FocusState {
    UNKNOWN,
    INACTIVE,
    SEARCHING,
    FLASH_REQUIRED,
    CONVERGED,
    LOCKED
}
