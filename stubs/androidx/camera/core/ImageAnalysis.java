// Stand-in for CameraX's ImageAnalysis under the shrunk member names the code uses: q is the analysis lock, r the frame
// dispatcher (its i(executor, analyzer) is setAnalyzer), s and t the subscribed executor and analyzer, d_2 the
// use-case state (1 active, 2 inactive) and t() notifies that state. Frames are RGBA_8888 (one plane, 4 bytes a pixel),
// served by the device stand-in Y.g while bound and active.
package androidx.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import y.p0_2;

public final class ImageAnalysis extends UseCase {
    public final Object q = new Object();
    public final Dispatcher r = new Dispatcher();
    public Executor s;
    public Analyzer t;
    public int d_2 = 2;

    public ImageAnalysis(Executor executor, Analyzer analyzer) {
        r.i(executor, analyzer);
        s = executor;
        t = analyzer;
    }

    // Wakes the device, which serves frames only while the state is active.
    public void t() {
        synchronized (q) {
            q.notifyAll();
        }
    }

    // CameraX's ImageAnalysisAbstractAnalyzer: where frames go, both null once cleared.
    public static final class Dispatcher {
        public volatile Executor executor;
        public volatile Analyzer analyzer;

        public void i(Executor executor, Analyzer analyzer) {
            this.executor = executor;
            this.analyzer = analyzer;
        }
    }

    // CameraX's ImageAnalysis.Analyzer under the shrunk names the code uses: H is analyze.
    public interface Analyzer {
        void H(p0_2 image);
    }

    // CameraX's ImageAnalysis.Builder as the document camera uses it: a(analyzer, executor, null) sets the analyzer
    // (the third argument is unused), build() gives the ImageAnalysis, whose frames are RGBA_8888, the format
    // InventoryDocumentCamera.imageToMat reads.
    public static final class Builder {
        private Analyzer analyzer;
        private ExecutorService executor;

        public Builder a(Analyzer analyzer, ExecutorService executor, Object unused) {
            this.analyzer = analyzer;
            this.executor = executor;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(executor, analyzer);
        }
    }
}
