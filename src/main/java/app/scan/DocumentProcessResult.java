/*
 * Immutable record of processing one captured image: the output location, whether it was cropped,
 * the confidence, the source and output sizes, and optional corner points. equals compares each
 * field in turn and stops at the first difference. hashCode folds the same fields with multiplier
 * 31 and allows null corners, and toString lists them all.
 */
package app.scan;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import org.opencv.core.Point;

public final class DocumentProcessResult {
    /**
     * Must be non-null for hashCode, which calls its hashCode directly.
     */
    public final String outputPath;
    public final boolean cropped;
    public final double confidence;
    public final int sourceWidth;
    public final int sourceHeight;
    public final int outputWidth;
    public final int outputHeight;
    /**
     * May be null; hashCode then uses 0 for it, and toString prints null.
     */
    public final Point[] corners;

    public DocumentProcessResult(String outputPath, boolean cropped, double confidence, int sourceWidth, int sourceHeight, int outputWidth, int outputHeight, Point[] corners) {
        this.outputPath = outputPath;
        this.cropped = cropped;
        this.confidence = confidence;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.corners = corners;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentProcessResult)) {
            return false;
        }
        DocumentProcessResult documentProcessResult = (DocumentProcessResult) obj;
        // areEqual accepts a null path on either side; only hashCode needs a non-null path.
        if (!Intrinsics.areEqual(this.outputPath, documentProcessResult.outputPath)) {
            return false;
        }
        if (this.cropped != documentProcessResult.cropped) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and treats 0.0 and -0.0 as different.
        int compare = Double.compare(this.confidence, documentProcessResult.confidence);
        if (compare != 0) {
            return false;
        }
        if (this.sourceWidth != documentProcessResult.sourceWidth) {
            return false;
        }
        if (this.sourceHeight != documentProcessResult.sourceHeight) {
            return false;
        }
        if (this.outputWidth != documentProcessResult.outputWidth) {
            return false;
        }
        if (this.outputHeight != documentProcessResult.outputHeight) {
            return false;
        }
        // Corners are compared by reference, so separate arrays holding the same points make the
        // results unequal.
        return Intrinsics.areEqual(this.corners, documentProcessResult.corners);
    }

    @Override
    public final int hashCode() {
        // Folds as ((path*31 + cropped)*31 + confidence)*31, and so on for the later fields; int
        // overflow simply wraps.
        int d = (this.outputPath.hashCode() * 31 + Boolean.hashCode(this.cropped)) * 31;
        int hashCode = Double.hashCode(this.confidence);
        int hashCode2 = (hashCode + d) * 31;
        int hashCode3 = Integer.hashCode(this.sourceWidth);
        int hashCode4 = (hashCode3 + hashCode2) * 31;
        int hashCode5 = Integer.hashCode(this.sourceHeight);
        int hashCode6 = (hashCode5 + hashCode4) * 31;
        int hashCode7 = Integer.hashCode(this.outputWidth);
        int hashCode8 = (hashCode7 + hashCode6) * 31;
        int hashCode9 = Integer.hashCode(this.outputHeight);
        int i = (hashCode9 + hashCode8) * 31;
        Point[] pointArr = this.corners;
        return i + (pointArr == null ? 0 : Arrays.hashCode(pointArr));
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.corners);

        String str = this.outputPath;

        boolean z = this.cropped;

        double d = this.confidence;

        int i = this.sourceWidth;

        int i2 = this.sourceHeight;

        int i3 = this.outputWidth;

        int i4 = this.outputHeight;

        return "DocumentProcessResult(outputPath=" + str + ", cropped=" + z + ", confidence=" + d
                + ", sourceWidth=" + i + ", sourceHeight=" + i2 + ", outputWidth=" + i3
                + ", outputHeight=" + i4 + ", corners=" + arrays + ")";
    }
}
