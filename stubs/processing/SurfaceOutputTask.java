// Stand-in for CameraX's DualSurfaceProcessorNode output step: once the edge's surface is there, this task
// becomes the output (surface, format and the two output configs) handed to the surface processor.
package processing;

import android.view.Surface;

import androidx.camera.core.impl.utils.futures.AsyncFunction;
import image.OutputSpec;
import com.google.common.util.concurrent.ListenableFuture;
import listenable.SettableFuture;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceEdge.SettableSurface;

public final class SurfaceOutputTask implements AsyncFunction {
    public final SurfaceEdge edge;
    public final SettableSurface surfaceHolder;
    public final int format;
    public final OutputSpec primary;
    public final OutputSpec secondary;
    public Surface surface;

    public SurfaceOutputTask(SurfaceEdge edge, SettableSurface surfaceHolder, int format, OutputSpec primary, OutputSpec secondary) {
        this.edge = edge;
        this.surfaceHolder = surfaceHolder;
        this.format = format;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public ListenableFuture apply(Object input) {
        surface = (Surface) input;
        SettableFuture output = new SettableFuture();
        output.complete(this);
        return output;
    }
}
