// Stand-in for CameraX's ImageAnalysis.Builder as the document camera uses it: a(analyzer, executor, null) sets the
// analyzer (the third argument is unused), build() gives the ImageAnalysis (androidx.camera.core.ImageAnalysis), whose frames are RGBA_8888, the
// format InventoryDocumentCamera.imageToMat reads.
package app.scan;

import java.util.concurrent.ExecutorService;

import androidx.camera.core.ImageAnalysis.Analyzer;
import androidx.camera.core.ImageAnalysis;

public final class PipelineBuilder {
    private Analyzer analyzer;
    private ExecutorService executor;

    public PipelineBuilder a(Analyzer analyzer, ExecutorService executor, Object unused) {
        this.analyzer = analyzer;
        this.executor = executor;
        return this;
    }

    public ImageAnalysis build() {
        return new ImageAnalysis(executor, analyzer);
    }
}
