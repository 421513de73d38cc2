// Stand-in for CameraX's ImageCapture under the shrunk names the code uses: M(options, executor, callback) is
// takePicture into a file. While bound, its source is the device stand-in's frame file (see Y.g); a capture writes a
// copy of that image to the options' file off the caller's thread, then reports to the callback on executor.
package y;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;
import androidx.camera.core.UseCase;

public final class W_2 extends UseCase {
    public void M(y_2 options, Executor executor, OnImageSavedCallback callback) {
        File frame = source;
        new Thread(() -> {
            try {
                if (frame == null) {
                    throw new IllegalStateException("Not bound to a valid Camera [" + this + "]");
                }
                Files.copy(frame.toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                executor.execute(() -> callback.onImageSaved(Uri.fromFile(options.file)));
            } catch (Exception e) {
                executor.execute(() -> callback.onError(e));
            }
        }, "camera-capture").start();
    }

    // CameraX's ImageCapture.OnImageSavedCallback.
    public interface OnImageSavedCallback {
        void onImageSaved(Uri savedUri);

        void onError(Exception error);
    }
}
