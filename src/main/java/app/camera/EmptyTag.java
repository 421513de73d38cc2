/*
 * Declares a final class with no members, usable only as a marker type.
 */
package app.camera;

public final class EmptyTag {}
