/*
 * Overlay view that draws a detected four-corner outline over a camera frame, plus a crosshair
 * placed by tapping. Corner points are fractions of the source frame. contentRect maps them into
 * the area a sourceWidth by sourceHeight frame fills when scaled to fit and centered, so callers
 * must set the source size for the outline to line up. Outside the outline the view is darkened,
 * and the outline is green when stable and amber otherwise. A tap stores a horizontal fraction in
 * ratio, reports it to ratioListener and redraws.
 */
package app.scan;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import org.opencv.core.Point;

public final class CropQuadView extends View {
    /**
     * Corner positions as fractions of the content rect; the outline is drawn only when there are
     * exactly four.
     */
    public Point[] corners;
    public boolean stable;
    public int sourceWidth;
    public int sourceHeight;
    /**
     * Horizontal crosshair position as a fraction of the content width, 0 to 1; starts centered.
     */
    public float ratio;
    /**
     * Optional; called with the new ratio after each tap.
     */
    public Function1<Float, Unit> ratioListener;
    public final Path quadPath;
    public final Path maskPath;
    public final Paint strokePaint;
    public final Paint fillPaint;
    public final Paint shadowPaint;

    public CropQuadView(Context context) {
        super(context);
        // Flag 1 turns on anti-aliasing; the shadow is a translucent black.
        this.shadowPaint = new Paint(1);
        this.shadowPaint.setColor(Color.argb(92, 0, 0, 0));
        this.strokePaint = new Paint(1);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is multiplied by screen density, so it is 3 dp.
        this.strokePaint.setStrokeWidth(3.0f * getResources().getDisplayMetrics().density);
        this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint = new Paint(1);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.quadPath = new Path();
        this.maskPath = new Path();
        // Even-odd filling leaves the quad inside the mask rect unfilled.
        this.maskPath.setFillType(Path.FillType.EVEN_ODD);
        this.ratio = 0.5f;
    }

    // Area the source frame occupies when fitted and centered in this view
    public final RectF contentRect() {
        // An unknown source size or a view not yet laid out falls back to the whole view.
        if (this.sourceWidth <= 0 || this.sourceHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return new RectF(0.0f, 0.0f, getWidth(), getHeight());
        }
        float width = (float) getWidth() / this.sourceWidth;
        float height = (float) getHeight() / this.sourceHeight;
        // Fit scale. E.g. a 1080x1920 view and a 1920x1080 source: min(0.5625, 1.78) = 0.5625,
        // giving a 1080x607.5 rect with top (1920-607.5)/2 = 656.25.
        float min = Math.min(width, height);
        float f = this.sourceWidth * min;
        float f2 = min * this.sourceHeight;
        float width2 = (getWidth() - f) / 2.0f;
        float height2 = (getHeight() - f2) / 2.0f;
        return new RectF(width2, height2, f + width2, f2 + height2);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        Point[] pointArr = this.corners;
        ArrayList<PointF> arrayList = null;
        if (pointArr != null) {
            ArrayList<PointF> arrayList2 = new ArrayList<>(pointArr.length);
            for (Point point : pointArr) {
                // contentRect is recomputed for each corner; it depends only on sizes, so every
                // call gives the same rect.
                RectF contentRect = contentRect();
                float width = contentRect.left + (((float) point.x) * contentRect.width());
                float height = contentRect.top + (((float) point.y) * contentRect.height());
                arrayList2.add(new PointF(width, height));
            }
            arrayList = arrayList2;
        }
        // Any count other than four draws no outline, only the crosshair.
        if (arrayList != null && arrayList.size() == 4) {
            // rewind clears the reused path while keeping its storage for the next frame.
            this.quadPath.rewind();
            this.quadPath.moveTo(((PointF) arrayList.get(0)).x, ((PointF) arrayList.get(0)).y);
            int size = arrayList.size();
            for (int i = 1; i < size; i++) {
                this.quadPath.lineTo(((PointF) arrayList.get(i)).x, ((PointF) arrayList.get(i)).y);
            }
            this.quadPath.close();
            // Darken everything outside the detected quad
            this.maskPath.rewind();
            this.maskPath.setFillType(Path.FillType.EVEN_ODD);
            this.maskPath.addRect(0.0f, 0.0f, getWidth(), getHeight(), Path.Direction.CW);
            // The rect and the quad overlap inside the outline, so the even-odd rule leaves that
            // area clear and shades only the outside.
            this.maskPath.addPath(this.quadPath);
            canvas.drawPath(this.maskPath, this.shadowPaint);
            int rgb = this.stable ? Color.rgb(42, 211, 118) : Color.rgb(255, 193, 7);
            this.strokePaint.setColor(rgb);
            this.fillPaint.setColor(rgb);
            // The width is set again because the crosshair below narrows this shared paint at the
            // end of every draw.
            this.strokePaint.setStrokeWidth(3.0f * getResources().getDisplayMetrics().density);
            canvas.drawPath(this.quadPath, this.strokePaint);
            for (PointF pointF : arrayList) {
                // Each corner dot has a radius of 1.45 times the stroke width.
                canvas.drawCircle(pointF.x, pointF.y, this.strokePaint.getStrokeWidth() * 1.45f, this.fillPaint);
            }
        }
        RectF contentRect2 = contentRect();
        float width2 = contentRect2.left + (this.ratio * contentRect2.width());
        // The crosshair sits at the view's vertical middle, not the content rect's.
        float height2 = 0.5f * getHeight();
        this.strokePaint.setColor(Color.argb(205, 255, 255, 255));
        this.strokePaint.setStrokeWidth(1.5f * getResources().getDisplayMetrics().density);
        // Each arm reaches 15 pixels either way and is not scaled by density.
        canvas.drawLine(width2 - 15.0f, height2, width2 + 15.0f, height2, this.strokePaint);
        canvas.drawLine(width2, height2 - 15.0f, width2, height2 + 15.0f, this.strokePaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // Only ACTION_UP updates the ratio; returning true for every event keeps the gesture
        // stream coming. E.g. content left 0, width 1080, tap at x 270 gives 0.25 before coerceIn.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            RectF contentRect = contentRect();
            this.ratio = RangesKt.coerceIn((motionEvent.getX() - contentRect.left) / contentRect.width(), 0f, 1f);
            Function1<Float, Unit> frameCallback = this.ratioListener;
            if (frameCallback != null) {
                frameCallback.invoke(this.ratio);
            }
            invalidate();
            // Calls the base performClick so any click listener and the accessibility click event
            // also fire.
            super.performClick();
        }
        return true;
    }

    // Drops the corners so the overlay shows only the crosshair until the next detection.
    public final void clear() {
        this.corners = null;
        this.stable = false;
        invalidate();
    }

    @Override
    public final boolean performClick() {
        // Keeps the base click behaviour but always reports the click as handled.
        super.performClick();
        return true;
    }
}
