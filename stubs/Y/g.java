// Stand-in for CameraX's ProcessCameraProvider under the shrunk name the code uses: b is the app's instance.
// b(owner, selector, analysis, capture) is bindToLifecycle, d(useCases) unbind, f() unbindAll. It plays the camera
// device: its frames are the image file named by the system property inventory.camera.frame. Binding fails
// (IllegalArgumentException, as with no camera) when that property is unset or names no readable image; otherwise
// the analysis gets that image as RGBA_8888 frames and a capture writes a copy of that file.
package Y;

import androidx.lifecycle.LifecycleOwner;

import androidx.camera.core.CameraSelector;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import androidx.camera.core.ImageAnalysis.Analyzer;
import androidx.camera.core.ImageAnalysis;
import y.W_2;
import y.p0_2;
import androidx.camera.core.UseCase;

public class g {
    public static final g b = new g();
    public static final String FRAME_PROPERTY = "inventory.camera.frame";
    private final List<UseCase> bound = new ArrayList<>();

    public synchronized void b(LifecycleOwner owner, CameraSelector selector, ImageAnalysis analysis, W_2 capture) {
        String path = System.getProperty(FRAME_PROPERTY);
        BufferedImage image = null;
        try {
            image = path == null ? null : ImageIO.read(new File(path));
        } catch (IOException e) {
            // Unreadable: no camera, below.
        }
        if (image == null) {
            throw new IllegalArgumentException("No available camera can be found (" + FRAME_PROPERTY + " names no readable image)");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] argb = image.getRGB(0, 0, width, height, null, 0, width);
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0; i < argb.length; i++) {
            rgba[i * 4] = (byte) (argb[i] >> 16);
            rgba[i * 4 + 1] = (byte) (argb[i] >> 8);
            rgba[i * 4 + 2] = (byte) argb[i];
            rgba[i * 4 + 3] = (byte) (argb[i] >>> 24);
        }
        File frame = new File(path);
        capture.source = frame;
        analysis.source = frame;
        analysis.d_2 = 1;
        bound.add(capture);
        bound.add(analysis);
        Thread device = new Thread(() -> serve(analysis, rgba, width, height), "camera-device");
        device.setDaemon(true);
        device.start();
    }

    public synchronized void d(UseCase... useCases) {
        for (UseCase useCase : useCases) {
            useCase.source = null;
            bound.remove(useCase);
        }
    }

    public synchronized void f() {
        d(bound.toArray(new UseCase[0]));
    }

    // While the analysis is bound and active, hands its analyzer one frame at a time, the next once the last is closed
    // (ImageAnalysis's keep-only-latest strategy), at most about 30 a second.
    private static void serve(ImageAnalysis analysis, byte[] rgba, int width, int height) {
        try {
            while (analysis.source != null) {
                Executor executor;
                Analyzer analyzer;
                synchronized (analysis.q) {
                    executor = analysis.r.executor;
                    analyzer = analysis.r.analyzer;
                    if (analyzer == null || analysis.d_2 != 1) {
                        analysis.q.wait(100);
                        continue;
                    }
                }
                CountDownLatch closed = new CountDownLatch(1);
                p0_2 frame = new p0_2(ByteBuffer.wrap(rgba).asReadOnlyBuffer(), width, height, 0, closed::countDown);
                try {
                    executor.execute(() -> analyzer.H(frame));
                } catch (RejectedExecutionException e) {
                    frame.close();
                }
                while (analysis.source != null && !closed.await(100, TimeUnit.MILLISECONDS)) {
                    // Waits for the analyzer to close the frame.
                }
                Thread.sleep(33);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
