/*
 * Immutable value holding a candidate quadrilateral, its score and a source label, with equality,
 * hashing and a readable string form.
 */
package app.scan;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import org.opencv.core.Point;

public final class DetectionCandidate {

    /**
     * equals compares this array by reference, so two candidates with equal but separate arrays
     * are unequal; hashCode still reads its contents.
     */
    public final Point[] points;

    public final double score;

    public final String source;

    public DetectionCandidate(Point[] pointArr, double d, String str) {
        this.points = pointArr;
        this.score = d;
        this.source = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DetectionCandidate)) {
            return false;
        }
        DetectionCandidate detectionCandidate = (DetectionCandidate) obj;
        // Double.compare treats NaN scores as equal and treats 0.0 and -0.0 as different.
        if (Intrinsics.areEqual(this.points, detectionCandidate.points) && Double.compare(this.score, detectionCandidate.score) == 0 && Intrinsics.areEqual(this.source, detectionCandidate.source)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier fold: (hash(points)*31 + hash(score))*31 + hash(source); a null
        // source throws here.
        return this.source.hashCode() + ((Double.hashCode(this.score) + (Arrays.hashCode(this.points) * 31)) * 31);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.points);

        double d = this.score;

        String str = this.source;

        return "Candidate(points=" + arrays + ", score=" + d + ", source=" + str + ")";
    }
}
