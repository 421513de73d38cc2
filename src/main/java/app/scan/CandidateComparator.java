package app.scan;

import T7.c_2;

import java.util.Comparator;

import m4.a_2;

import C6.d;

import org.opencv.imgproc.Imgproc;

/**
 * Raw Comparator: elements of the wrong type fail with ClassCastException inside compare.
 */
public final class CandidateComparator implements Comparator {

    public final int mode;

    public CandidateComparator(int i) {
        this.mode = i;
    }

    // Modes 0 and 1 order contours descending; other modes order pairs by their second value
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                // Passing obj2 first gives the descending order; modes 0 and 1 behave identically.
                return a_2.f(Double.valueOf(Imgproc.f((c_2) obj2)), Double.valueOf(Imgproc.f((c_2) obj)));

            case 1:
                return a_2.f(Double.valueOf(Imgproc.f((c_2) obj2)), Double.valueOf(Imgproc.f((c_2) obj)));

            default:

                d keyActorPair = (d) obj;

                d keyActorPair2 = (d) obj2;


                // The second value of each pair must be an Integer.
                return a_2.f((Integer) keyActorPair.Y, (Integer) keyActorPair2.Y);
        }
    }
}
