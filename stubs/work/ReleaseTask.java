// Stand-in for CameraX's AudioSource release task (kind 10): frees the source, then settles the completer.
package work;

import audio.AudioSourceHolder;
import futures.FutureResult;

public final class ReleaseTask implements Runnable {
    public final AudioSourceHolder source;
    public final int kind;
    public final FutureResult completer;

    public ReleaseTask(AudioSourceHolder source, int kind, FutureResult completer) {
        this.source = source;
        this.kind = kind;
        this.completer = completer;
    }

    @Override
    public void run() {
        source.released = true;
        completer.complete(null);
    }
}
