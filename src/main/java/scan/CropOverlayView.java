package scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Collections;
import java.util.List;

import kotlin.Pair;

/**
 * Crop overlay of the photo review screen. The image (imageWidth x imageHeight) is fitted and
 * centred in the view as in CropQuadView; the four corners are pairs of Float fractions of that
 * image. Outside the quad is shaded and the quad outlined; its corner handles are drawn unless in
 * review. Any other corner count draws nothing. The manager invalidates after each setter.
 */
public final class CropOverlayView extends View {
    private List corners = Collections.emptyList();
    private float imageWidth = 1.0f;
    private float imageHeight = 1.0f;
    private boolean review;
    private final Path quadPath = new Path();
    private final Path maskPath = new Path();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CropOverlayView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        shadowPaint.setColor(Color.argb(92, 0, 0, 0));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f * density);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setColor(Color.rgb(42, 211, 118));
        handlePaint.setColor(Color.rgb(42, 211, 118));
    }

    public void setCorners(List corners) {
        this.corners = corners;
    }

    public void setImageWidth(float imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(float imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    // Area the image occupies when fitted and centred in this view; the whole view until sizes are known.
    private RectF contentRect() {
        if (imageWidth <= 0 || imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return new RectF(0.0f, 0.0f, getWidth(), getHeight());
        }
        float scale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        float left = (getWidth() - imageWidth * scale) / 2.0f;
        float top = (getHeight() - imageHeight * scale) / 2.0f;
        return new RectF(left, top, left + imageWidth * scale, top + imageHeight * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (corners.size() != 4) {
            return;
        }
        RectF content = contentRect();
        float[] xs = new float[4];
        float[] ys = new float[4];
        quadPath.rewind();
        for (int i = 0; i < 4; i++) {
            Pair corner = (Pair) corners.get(i);
            xs[i] = content.left + ((Number) corner.getFirst()).floatValue() * content.width();
            ys[i] = content.top + ((Number) corner.getSecond()).floatValue() * content.height();
            if (i == 0) {
                quadPath.moveTo(xs[i], ys[i]);
            } else {
                quadPath.lineTo(xs[i], ys[i]);
            }
        }
        quadPath.close();
        maskPath.rewind();
        // rewind() resets the fill type; EVEN_ODD makes the quad a hole in the shade.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0.0f, 0.0f, getWidth(), getHeight(), Path.Direction.CW);
        maskPath.addPath(quadPath);
        canvas.drawPath(maskPath, shadowPaint);
        canvas.drawPath(quadPath, strokePaint);
        if (!review) {
            for (int i = 0; i < 4; i++) {
                canvas.drawCircle(xs[i], ys[i], strokePaint.getStrokeWidth() * 3.0f, handlePaint);
            }
        }
    }
}
