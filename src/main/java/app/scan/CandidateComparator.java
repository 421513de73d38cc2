/*
 * Comparator whose behaviour is fixed by a mode at construction. Modes 0 and 1 cast both arguments
 * to MatOfPoint and order them by contour area. Other modes cast both arguments to Kotlin Pairs
 * and order them by their Integer second value, smaller first.
 */
package app.scan;

import org.opencv.core.MatOfPoint;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import kotlin.Pair;

import org.opencv.imgproc.Imgproc;

public final class CandidateComparator implements Comparator {

    /**
     * Selects the ordering; elements of the wrong type for the mode cause a ClassCastException.
     */
    public final int mode;

    public CandidateComparator(int i) {
        this.mode = i;
    }

    // Modes 0 and 1 order contours descending; other modes order pairs by their second value
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // The arguments are swapped so that the larger area sorts first.
                return ComparisonsKt.compareValues(Double.valueOf(Imgproc.contourArea((MatOfPoint) obj2)), Double.valueOf(Imgproc.contourArea((MatOfPoint) obj)));

            case 1:
                return ComparisonsKt.compareValues(Double.valueOf(Imgproc.contourArea((MatOfPoint) obj2)), Double.valueOf(Imgproc.contourArea((MatOfPoint) obj)));

            default:

                Pair pair = (Pair) obj;

                Pair otherPair = (Pair) obj2;


                // compareValues orders a null second value before any non-null one.
                return ComparisonsKt.compareValues((Integer) pair.getSecond(), (Integer) otherPair.getSecond());
        }
    }
}
