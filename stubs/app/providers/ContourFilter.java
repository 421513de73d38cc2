// Stand-in for the unidentified library class that ServiceFactory's kind-0 lambda builds from a processed
// document result; it keeps that result.
package app.providers;

import app.scan.DocumentProcessResult;

public final class ContourFilter {
    public final DocumentProcessResult result;

    public ContourFilter(DocumentProcessResult result) {
        this.result = result;
    }
}
