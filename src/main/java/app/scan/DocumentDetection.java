/*
 * Immutable result of one document detection: quad points in source-frame units, a confidence, a
 * page-selection label and the frame size. scaledPoints divides the points by that size to give
 * fractions. equals, hashCode and toString give it value behaviour over all five fields.
 */
package app.scan;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.opencv.core.Point;

public final class DocumentDetection {

    /**
     * Non-null, as checked in the constructor; equals compares the array by reference, while
     * hashCode uses its contents.
     */
    public final Point[] points;

    public final double confidence;

    /**
     * Non-null, as checked in the constructor.
     */
    public final String pageSelection;

    public final int sourceWidth;

    public final int sourceHeight;

    public DocumentDetection(Point[] points, double confidence, String pageSelection, int sourceWidth, int sourceHeight) {
        Intrinsics.checkNotNullParameter(points, "points");
        Intrinsics.checkNotNullParameter(pageSelection, "pageSelection");
        this.points = points;
        this.confidence = confidence;
        this.pageSelection = pageSelection;
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    // Points relative to the source frame size
    public final Point[] scaledPoints() {
        Point[] pointArr = this.points;
        // Builds a new array on each call and leaves the stored points unchanged.
        ArrayList arrayList = new ArrayList(pointArr.length);
        for (Point point : pointArr) {
            // E.g. (960, 270) in a 1920x1080 frame gives (0.5, 0.25). A zero width or height gives
            // an infinite or NaN fraction before coerceAtLeast.
            arrayList.add(new Point(RangesKt.coerceAtLeast(point.x / this.sourceWidth, 0.0d), RangesKt.coerceAtLeast(point.y / this.sourceHeight, 0.0d)));
        }

        // Keeps the stored order; an empty points array gives an empty result.
        Point[] pointArr2 = (Point[]) arrayList.toArray(new Point[0]);

        return pointArr2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DocumentDetection)) {
            return false;
        }
        DocumentDetection detection = (DocumentDetection) obj;
        if (!Intrinsics.areEqual(this.points, detection.points)) {
            return false;
        }
        // Double.compare treats NaN as equal to itself and treats 0.0 and -0.0 as different.
        int compare = Double.compare(this.confidence, detection.confidence);
        if (compare != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pageSelection, detection.pageSelection)) {
            return false;
        }
        if (this.sourceWidth != detection.sourceWidth) {
            return false;
        }
        return this.sourceHeight == detection.sourceHeight;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31, starting from the content hash
        // of the points.
        return Integer.hashCode(this.sourceHeight) + ((Integer.hashCode(this.sourceWidth) + ((this.pageSelection.hashCode() + ((Double.hashCode(this.confidence) + (Arrays.hashCode(this.points) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.points);

        double d2 = this.confidence;

        String str = this.pageSelection;

        int i = this.sourceWidth;

        int i2 = this.sourceHeight;

        return "DocumentDetection(points=" + arrays + ", confidence=" + d2 + ", pageSelection=" + str
                + ", sourceWidth=" + i + ", sourceHeight=" + i2 + ")";
    }
}
