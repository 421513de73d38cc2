// Stand-in for CameraX's DualSurfaceProcessorNode output callback (a FutureCallback, not a capture callback):
// hands the output to the node's surface processor, or logs the failure.
package callbacks;

import app.camera.holder.MultiRoleHolder;
import dualsurface.SurfaceProcessorHandle;
import futures.ResultCallback;
import logging.Logger;
import androidx.camera.core.processing.SurfaceEdge;

public final class CaptureCallback implements ResultCallback {
    public final MultiRoleHolder node;
    public final SurfaceEdge edge;
    public final int kind;
    public final boolean flag;

    public CaptureCallback(MultiRoleHolder node, SurfaceEdge edge, int kind, boolean flag) {
        this.node = node;
        this.edge = edge;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void accept(Object output) {
        ((SurfaceProcessorHandle) node.primary).onOutputSurface(output);
    }

    @Override
    public void onError(Throwable error) {
        Logger.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface.", error);
    }
}
