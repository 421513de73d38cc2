// Stand-in for CameraX's PreviewView.StreamState under the shrunk name the code uses.
package j0;

public enum g {
    IDLE,
    STREAMING
}
