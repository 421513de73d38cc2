// Stand-in for CameraX's Recorder under the shrunk names the code uses: i finalizes the in-progress recording with
// an error code and cause; U_3 and V are the pending error code and cause, r_3 the in-progress recording (l0 is
// persistent), D the muxer.
package Z;

import android.media.MediaMuxer;

public abstract class E_2 {
    public int U_3;
    public Throwable V;
    public Recording r_3;
    public MediaMuxer D;

    public abstract void i(int error, Throwable cause);

    public static class Recording {
        public boolean l0;
    }
}
