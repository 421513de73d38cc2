// Stand-in for the memberless Kotlin companion object of IncomingDocumentModule under the name the code uses.
package scan;

public final class IncomingDocumentCompanion {
}
