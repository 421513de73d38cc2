/*
 * Shows camera frames from OpenCV Mats using two ARGB bitmaps. setFrame fills the back bitmap and
 * swaps it with the display bitmap, and onDraw scales the display bitmap to fit and centers it.
 * setFrame, clear and onDraw all hold frameLock, so no swap or recycle can happen while a bitmap
 * is being drawn. setFrame requests its redraw with postInvalidateOnAnimation, which may be called
 * from any thread.
 */
package app.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import org.opencv.android.Utils;
import org.opencv.core.Mat;

public final class FrameBitmapView extends View {
    public final Object frameLock = new Object();
    public final Paint bitmapPaint;
    public Bitmap displayBitmap;
    public Bitmap backBitmap;

    public FrameBitmapView(Context context) {
        super(context);
        // Flags 3 turn on anti-aliasing and bitmap filtering, which smooths the scaled frame.
        this.bitmapPaint = new Paint(3);
        setBackgroundColor(-16777216);
    }

    public final void ensureBuffers(int width, int height) {
        Bitmap bitmap = this.displayBitmap;
        // Both buffers are replaced together if either is missing or has another size, so the swap
        // always exchanges bitmaps of equal size.
        if (bitmap == null || bitmap.getWidth() != width || this.displayBitmap.getHeight() != height
                || this.backBitmap == null || this.backBitmap.getWidth() != width || this.backBitmap.getHeight() != height) {
            if (this.displayBitmap != null) {
                // recycle frees the old pixels at once, so callers must hold frameLock to keep
                // onDraw from using them.
                this.displayBitmap.recycle();
            }
            if (this.backBitmap != null) {
                this.backBitmap.recycle();
            }
            this.displayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            this.backBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
    }

    public final void setFrame(Mat mat) {
        synchronized (this.frameLock) {
            ensureBuffers(mat.cols(), mat.rows());
            if (this.backBitmap == null) {
                return;
            }
            // Fill the back buffer, then swap it in for display
            Utils.b(this.backBitmap, mat);
            Bitmap bitmap = this.backBitmap;
            // The old display bitmap becomes the next back buffer, so a steady frame size
            // allocates nothing per frame.
            this.backBitmap = this.displayBitmap;
            this.displayBitmap = bitmap;
        }
        // The redraw is posted after the lock is released.
        postInvalidateOnAnimation();
    }

    // Drops both buffers under frameLock, so the view shows only its black background.
    public final void clear() {
        synchronized (this.frameLock) {
            if (this.displayBitmap != null) {
                this.displayBitmap.recycle();
            }
            if (this.backBitmap != null) {
                this.backBitmap.recycle();
            }
            this.displayBitmap = null;
            this.backBitmap = null;
        }
        invalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        super.onDraw(canvas);
        synchronized (this.frameLock) {
            Bitmap bitmap = this.displayBitmap;
            if (bitmap == null) {
                return;
            }
            // Fit-center scaling. E.g. a 1280x720 frame in a 1080x1920 view scales by 0.84375 to
            // 1080x607.5, with a top offset of 656.25.
            float min = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float width = bitmap.getWidth() * min;
            float height = bitmap.getHeight() * min;
            float width2 = (getWidth() - width) / 2.0f;
            float height2 = (getHeight() - height) / 2.0f;

            // A null source rect draws the whole bitmap into the destination.
            canvas.drawBitmap(bitmap, null, new RectF(width2, height2, width + width2, height + height2), this.bitmapPaint);
        }
    }
}
