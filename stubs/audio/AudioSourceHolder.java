// Stand-in for CameraX's AudioSource as its release uses it: executor runs its work, released marks it freed.
package audio;

import java.util.concurrent.Executor;

public final class AudioSourceHolder {
    public Executor executor;
    public volatile boolean released;
}
