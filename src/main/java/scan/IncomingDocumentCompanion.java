package scan;

/**
 * The Kotlin companion object of IncomingDocumentModule; it has no members.
 */
public final class IncomingDocumentCompanion {
}
