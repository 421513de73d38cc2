// Stand-in for CameraX's ImageAnalysis.Builder as the document camera uses it: a(analyzer, executor, null) sets the
// analyzer (the third argument is unused), build() gives the ImageAnalysis (y.K_2), whose frames are RGBA_8888, the
// format InventoryDocumentCamera.imageToMat reads.
package app.scan;

import java.util.concurrent.ExecutorService;

import y.G_2;
import y.K_2;

public final class PipelineBuilder {
    private G_2 analyzer;
    private ExecutorService executor;

    public PipelineBuilder a(G_2 analyzer, ExecutorService executor, Object unused) {
        this.analyzer = analyzer;
        this.executor = executor;
        return this;
    }

    public K_2 build() {
        return new K_2(executor, analyzer);
    }
}
