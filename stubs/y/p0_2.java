// Stand-in for CameraX's ImageProxy (a forwarding SettableImageProxy) under the shrunk names the code uses: Y is the
// wrapped image (j() its planes: d() the buffer, u() the pixel stride, q() the row stride), f0 and g0 the width and
// height, imageInfo the rotation. close() hands the frame back to its producer (the device stand-in Y.g).
package y;

import java.nio.ByteBuffer;

public final class p0_2 {
    public final Image Y;
    public final int f0;
    public final int g0;
    public final Info imageInfo;
    private final Runnable onClose;
    private boolean closed;

    // One RGBA_8888 plane, rows packed (row stride = width * 4).
    public p0_2(ByteBuffer rgba, int width, int height, int rotationDegrees, Runnable onClose) {
        this.Y = new Image(new Plane[] {new Plane(rgba, 4, width * 4)});
        this.f0 = width;
        this.g0 = height;
        this.imageInfo = new Info(rotationDegrees);
        this.onClose = onClose;
    }

    public synchronized void close() {
        if (!closed) {
            closed = true;
            onClose.run();
        }
    }

    public static final class Image {
        private final Plane[] planes;

        Image(Plane[] planes) {
            this.planes = planes;
        }

        public Plane[] j() {
            return planes;
        }
    }

    public static final class Plane {
        private final ByteBuffer buffer;
        private final int pixelStride;
        private final int rowStride;

        Plane(ByteBuffer buffer, int pixelStride, int rowStride) {
            this.buffer = buffer;
            this.pixelStride = pixelStride;
            this.rowStride = rowStride;
        }

        public ByteBuffer d() {
            return buffer;
        }

        public int u() {
            return pixelStride;
        }

        public int q() {
            return rowStride;
        }
    }

    public static final class Info {
        private final int rotationDegrees;

        Info(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        public int getRotationDegrees() {
            return rotationDegrees;
        }
    }
}
