/*
 * Finds the four corners of a sheet of paper in a photo and writes a perspective-corrected,
 * optionally contrast-flattened JPEG, using OpenCV. processDocumentFile decodes the file, applies
 * the EXIF orientation, caps the size, turns an optional fractional quad into pixel coordinates
 * and hands the bitmap to processBitmap. processBitmap either uses that quad or runs
 * detectDocument on a grayscale copy, then rectifies with warpToRect and optionally flattens
 * lighting with enhanceEdges. detectDocument collects quads from Canny contours ("edge") and from
 * several brightness thresholds ("paper"), ranks them with scoreCandidate, and may narrow a wide
 * two-page candidate with extractSideStrip. Detected corners are put in top-left, top-right,
 * bottom-right, bottom-left order by orderCorners, and the geometry helpers index them by that
 * position.
 */
package app.scan;

import org.opencv.core.MatOfPoint;
import org.opencv.core.CvType;
import org.opencv.core.Point;
import org.opencv.core.MatOfPoint2f;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import kotlin.ranges.RangesKt;

import androidx.exifinterface.media.ExifInterface;
import kotlin.math.MathKt;
import org.opencv.core.MatOfInt;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Pair;

/**
 * Abstract and made only of static members, so callers use it without creating instances.
 */
public abstract class DocumentDetector {

    // 加载 OpenCV 本地库，失败时直接中止
    static {
        Log.d("OpenCV/StaticHelper", "First attempt to load libs");
        Log.d("OpenCV/StaticHelper", "Trying to load library opencv_java4");
        try {
            // A failed load becomes an IllegalStateException thrown from the static initializer,
            // so the class fails to initialize and every later use of it fails as well instead of
            // crashing inside native calls.
            System.loadLibrary("opencv_java4");
            Log.d("OpenCV/StaticHelper", "Library opencv_java4 loaded");
        } catch (UnsatisfiedLinkError e) {
            Log.d("OpenCV/StaticHelper", "Cannot load library \"opencv_java4\"");
            e.printStackTrace();
            Log.d("OpenCV/StaticHelper", "First attempt to load libs fails");
            throw new IllegalStateException("OpenCV native runtime failed to initialise");
        }
        Log.d("OpenCV/StaticHelper", "First attempt to load libs is OK");
        String separator = System.getProperty("line.separator");
        // Logs the native build information one line per log entry.
        for (String line : Core.getBuildInformation().split(separator)) {
            Log.i("OpenCV/StaticHelper", line);
        }
    }

    // Empty: a call runs the static initializer above, so OpenCV is loaded before first use.
    public static void ensureLoaded() {
    }

    /**
     * Returns -1.0 for a rejected quad, otherwise a weighted sum: area share 0.34, rectangularity
     * 0.20, mean brightness inside the quad 0.18, edge coverage of the sides 0.20, plus 0.08 for
     * "paper" sources, minus 0.025 per corner near the image border and minus 0.22 for a tall
     * paper quad starting near the top. The score can go below 0 without being rejected here;
     * callers drop negative scores. All native Mats are released in the finally block on every
     * return path.
     */
    public static double scoreCandidate(Mat bgr, Mat edges, Point[] points, String source) {
        MatOfPoint contour = new MatOfPoint(Arrays.copyOf(points, points.length));
        // Single-channel mask the size of the image; only the filled quad becomes nonzero, so the
        // mean below covers the quad interior only.
        Mat mask = Mat.zeros(bgr.size(), CvType.CV_8UC1);
        Mat edgeCopy = new Mat();
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(7.0, 7.0));
        try {
            double area = Math.abs(Imgproc.contourArea(contour));
            double imgArea = (double) bgr.cols() * (double) bgr.rows();
            double areaRatio = area / imgArea;
            // Area must be between 5.5% and 94% of the image; for a 1200x900 image (1,080,000 px)
            // that means roughly 59,400 to 1,015,200 px.
            if (0.055 <= areaRatio) {
                if (areaRatio <= 0.94 && isValidQuad(points)) {
                    Scalar white = new Scalar(0.0);
                    // Sets the first channel to 255 so fillConvexPoly writes full-intensity pixels
                    // into the 8-bit mask.
                    white.val = new double[]{255.0, 0.0, 0.0, 0.0};
                    Imgproc.fillConvexPoly(mask, contour, white);
                    // Mean of the first channel over the masked pixels, scaled to 0..1 by dividing
                    // by 255; detectDocument passes a single-channel image, so this is the average
                    // brightness inside the quad.
                    double[] meanArr = Core.mean(bgr, mask).val;
                    double meanValue = meanArr[0] / 255.0;
                    double sized = sizeScore(points, area);
                    // Dilating with a 7x7 kernel widens edge lines by about three pixels each way,
                    // so a side that runs slightly off the detected edge still counts as covered
                    // in edgeFillRatio.
                    Imgproc.dilate(edges, edgeCopy, kernel);
                    double edgeRatio = edgeFillRatio(edgeCopy, points);
                    double imgWidth = (double) bgr.cols();
                    double imgHeight = ((double) bgr.rows());
                    // Border band is 1.2% of each dimension; for a 1200-wide image a corner with x
                    // at or below 14.4 or at or above 1185.6 counts as touching.
                    double marginX = imgWidth * 0.012;
                    double marginY = imgHeight * 0.012;
                    int touched = 0;
                    for (Point p : points) {
                        if (p.x <= marginX || p.y <= marginY || p.x >= imgWidth - marginX || p.y >= imgHeight - marginY) {
                            touched++;
                        }
                    }
                    // A quad with three or four corners on the border is usually the image frame
                    // itself, so it is rejected outright.
                    if (touched >= 3) return -1.0;
                    double edgePenalty = touched * 0.025;
                    double sourceBonus = source.equals("paper") ? 0.08 : 0.0;
                    double headerPenalty = 0.0;
                    // isValidQuad already required four distinct points, so the array is non-empty
                    // here.
                    if (points.length == 0) throw new NoSuchElementException();
                    Point firstP = points[0];
                    double minY = firstP.y;
                    int last = points.length - 1;
                    if (1 <= last) {
                        for (int idx = 1; ; idx++) {
                            minY = Math.min(minY, points[idx].y);
                            if (idx == last) break;
                        }
                    }
                    // A "paper" quad whose top lies in the top 10% of rows and whose bottom lies
                    // below 72% of rows gets a 0.22 penalty; with 900 rows that means minY under
                    // 90 and maxY over 648.
                    if (source.equals("paper") && minY / (double) bgr.rows() < 0.10) {
                        Point firstPh = points[0];
                        double maxY = firstPh.y;
                        int lastH = points.length - 1;
                        if (1 <= lastH) {
                            for (int idxH = 1; ; idxH++) {
                                maxY = Math.max(maxY, points[idxH].y);
                                if (idxH == lastH) break;
                            }
                        }
                        if (maxY > bgr.rows() * 0.72) headerPenalty = 0.22;
                    }
                    // Area share saturates at 62% of the image. Example: areaRatio 0.31 gives 0.5;
                    // with sized 0.9, mean 0.8, edgeRatio 0.6, paper bonus and one touched corner
                    // the total is 0.17+0.18+0.144+0.12+0.08-0.025 = 0.669.
                    double areaScore = Math.min(areaRatio / 0.62, 1.0);
                    return areaScore * 0.34 + sized * 0.20 + meanValue * 0.18 + edgeRatio * 0.20 + sourceBonus - edgePenalty - headerPenalty;
                }
            }
            return -1.0;
        } finally {
            contour.release();
            mask.release();
            edgeCopy.release();
            kernel.release();
        }
    }

    /**
     * Works on a copy whose longest side is at most 1200 px and scales the winning corners back to
     * the input size. Returns null when no candidate scores at least 0; otherwise a
     * DocumentDetection with ordered corners, a score of at least 0, a source of "single", "left"
     * or "right", and the input dimensions.
     */
    public static DocumentDetection detectDocument(Mat bgr, double sidePosition) {
        // Downscale factor, never above 1; a 4000x3000 input gives 0.3 and a 1200x900 working
        // image, while smaller inputs are copied unchanged.
        double scale = Math.min(1.0, 1200.0 / (double) Math.max(bgr.cols(), bgr.rows()));
        Mat small = new Mat();
        Mat blur = new Mat();
        Mat cannyEdges = new Mat();
        Mat edges = new Mat();
        Mat hierarchy = new Mat();
        Mat closeKernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(9.0, 9.0));
        Mat gradientKernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(5.0, 5.0));
        ArrayList<MatOfPoint> shapes = new ArrayList<>();
        try {
            if (scale < 1.0)
                Imgproc.resize(bgr, small, new Size(MathKt.roundToInt((double) bgr.cols() * scale), MathKt.roundToInt((double) bgr.rows() * scale)), 0.0, 0.0, 3);
            else bgr.copyTo(small);
            Imgproc.GaussianBlur(small, blur, new Size(5.0, 5.0), 0.0);
            Imgproc.Canny(blur, cannyEdges, 75.0, 200.0);
            // Closing with a 9x9 kernel joins small gaps in the Canny edges so a page outline
            // becomes one continuous contour.
            Imgproc.morphologyEx(cannyEdges, edges, Imgproc.MORPH_CLOSE, closeKernel);
            // RETR_LIST returns every contour, nested ones included, because the page may sit
            // inside other outlines.
            Imgproc.findContours(edges, shapes, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE);
            ArrayList<DetectionCandidate> candidates = new ArrayList<>();
            // Only the first 45 contours in CandidateComparator mode 0 order are tried, which
            // bounds the work on busy images.
            Iterator<MatOfPoint> it = CollectionsKt.take(CollectionsKt.sortedWith(shapes, new CandidateComparator(0)), 45).iterator();
            while (it.hasNext()) {
                Point[] curvePoints = it.next().toArray();
                MatOfPoint2f curve2f = new MatOfPoint2f(Arrays.copyOf(curvePoints, curvePoints.length));
                try {
                    double perimeter = Imgproc.arcLength(curve2f, true);
                    // Three simplification tolerances, 1.5%, 2.5% and 4% of the perimeter; each
                    // one that yields a convex four-point polygon adds a candidate, so one contour
                    // can add up to three, possibly identical, candidates.
                    for (double eps : new double[]{0.015, 0.025, 0.040}) {
                        MatOfPoint2f approxCurve2f = new MatOfPoint2f();
                        Imgproc.approxPolyDP(curve2f, approxCurve2f, eps * perimeter, true);
                        Point[] apprPoints = approxCurve2f.toArray();
                        approxCurve2f.release();
                        if (apprPoints.length == 4) {
                            MatOfPoint approx = new MatOfPoint(Arrays.copyOf(apprPoints, apprPoints.length));
                            boolean convex = Imgproc.isContourConvex(approx);
                            approx.release();
                            if (convex) {
                                Point[] quad = orderCorners(apprPoints);
                                // Scoring receives the undilated Canny edges; scoreCandidate
                                // dilates them itself.
                                double score = scoreCandidate(small, cannyEdges, quad, "edge");
                                if (score >= 0.0) candidates.add(new DetectionCandidate(quad, score, "edge"));
                            }
                        }
                    }
                } finally {
                    curve2f.release();
                }
            }
            // The contour list is reused by the threshold pass below, so its Mats are released and
            // the list emptied first; the outer finally releases whatever is left after an
            // exception.
            for (MatOfPoint contour : shapes) contour.release();
            shapes.clear();
            // Second pass: bright regions at five global thresholds, 145 to 185 in steps of 10,
            // catch pages whose outline Canny missed, such as white paper on a light background.
            for (double sl : new double[]{145.0, 155.0, 165.0, 175.0, 185.0}) {
                Mat lower = new Mat();
                Mat binary = new Mat();
                try {
                    Imgproc.threshold(blur, lower, sl, 255.0, Imgproc.THRESH_BINARY);
                    Imgproc.morphologyEx(lower, lower, Imgproc.MORPH_CLOSE, gradientKernel);
                    // RETR_EXTERNAL keeps only outermost blobs; the hierarchy output goes into
                    // binary and is not read.
                    Imgproc.findContours(lower, shapes, binary, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
                    // At most 8 blobs per threshold are tried, in CandidateComparator mode 1
                    // order.
                    Iterator<MatOfPoint> it2 = CollectionsKt.take(CollectionsKt.sortedWith(shapes, new CandidateComparator(1)), 8).iterator();
                    while (it2.hasNext()) {
                        MatOfPoint contour = it2.next();
                        MatOfInt hull = new MatOfInt();
                        try {
                            // convexHull fills hull with indices into the contour, not points; the
                            // indices are read out below and mapped back to contour points.
                            Imgproc.convexHull(contour, hull);
                            Point[] pts = contour.toArray();
                            // checkVector(1) returns the number of single-channel elements, or a
                            // negative value when the Mat is not a plain index vector, which is
                            // treated as an error.
                            int size = hull.checkVector(1);
                            if (size < 0) {
                                throw new RuntimeException("Native Mat has unexpected type or size: " + hull);
                            }
                            int[] indexes = new int[size];
                            if (size != 0) {
                                hull.get(0, 0, indexes);
                            }
                            ArrayList<Point> hullPoints = new ArrayList<>(size);
                            for (int index : indexes) hullPoints.add(pts[index]);
                            Point[] hullArray = hullPoints.toArray(new Point[0]);
                            MatOfPoint2f hullCurve = new MatOfPoint2f(Arrays.copyOf(hullArray, hullArray.length));
                            MatOfPoint2f approxHull = new MatOfPoint2f();
                            try {
                                // The hull is simplified with a 2.2% tolerance; only hulls that
                                // collapse to exactly four vertices become "paper" candidates.
                                Imgproc.approxPolyDP(hullCurve, approxHull, Imgproc.arcLength(hullCurve, true) * 0.022, true);
                                Point[] hullPts = approxHull.toArray();
                                if (hullPts.length == 4) {
                                    Point[] ordered = orderCorners(hullPts);
                                    double score = scoreCandidate(small, cannyEdges, ordered, "paper");
                                    if (score >= 0.0) candidates.add(new DetectionCandidate(ordered, score, "paper"));
                                }
                            } finally {
                                hullCurve.release();
                                approxHull.release();
                            }
                        } finally {
                            hull.release();
                        }
                    }
                } finally {
                    // Releases this threshold's contours and work Mats before the next threshold
                    // reuses the shared list.
                    for (MatOfPoint contour : shapes) contour.release();
                    shapes.clear();
                    lower.release();
                    binary.release();
                }
            }
            // Picks the highest score; the strict comparison keeps the earlier candidate on ties,
            // so edge candidates win ties against paper ones.
            DetectionCandidate best = null;
            Iterator<DetectionCandidate> candidateIterator = candidates.iterator();
            if (candidateIterator.hasNext()) {
                best = candidateIterator.next();
                double bestScore = best.score;
                while (candidateIterator.hasNext()) {
                    DetectionCandidate candidateObj = candidateIterator.next();
                    double newScore = candidateObj.score;
                    if (Double.compare(bestScore, newScore) < 0) {
                        best = candidateObj;
                        bestScore = newScore;
                    }
                }
            }
            if (best == null) return null;
            Point[] bestPoints = best.points;
            // Candidate points come from orderCorners, so there are exactly four and indices 1..3
            // are valid.
            double maxX = bestPoints[0].x;
            for (int i = 1; i <= 3; i++) {
                maxX = Math.max(maxX, bestPoints[i].x);
            }
            double minX = bestPoints[0].x;
            for (int i = 1; i <= 3; i++) {
                minX = Math.min(minX, bestPoints[i].x);
            }
            double widthRatio = (maxX - minX) / (double) small.cols();
            // A paper quad starting within 3.5% of the left border and spanning at least 84% of
            // the width is treated as a two-page spread; at 1200 px wide that is minX at most 42
            // and a span of at least 1008.
            boolean nearLeftEdge = minX <= (double) small.cols() * 0.035;
            double score = best.score;
            String source;
            if (best.source.equals("paper") && nearLeftEdge && widthRatio >= 0.84) {
                Pair extracted = extractSideStrip(small, bestPoints, sidePosition);
                bestPoints = (Point[]) extracted.getFirst();
                source = (String) extracted.getSecond();
                // A successful split gets a 0.05 bonus, capped at 1.0.
                score = Math.min(1.0, score + 0.05);
            } else {
                source = "single";
            }
            // Maps corners back to input pixels; with scale 0.3 each coordinate is multiplied by
            // about 3.333.
            double scaleBack = 1.0 / scale;
            ArrayList<Point> points2 = new ArrayList<>(bestPoints.length);
            for (Point p : bestPoints) points2.add(new Point(p.x * scaleBack, p.y * scaleBack));
            Point[] allPoints = points2.toArray(new Point[0]);
            return new DocumentDetection(allPoints, RangesKt.coerceAtLeast(score, 0.0), source, bgr.cols(), bgr.rows());
        } finally {
            for (MatOfPoint contour : shapes) contour.release();
            small.release();
            blur.release();
            cannyEdges.release();
            edges.release();
            hierarchy.release();
            closeKernel.release();
            gradientKernel.release();
        }
    }

    public static double distance(Point a, Point b) {
        // Euclidean distance between the two points.
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /**
     * Samples 80 evenly spaced points along each side of the closed polygon, both ends included
     * since the step is divided by 79, and returns the share of in-image samples whose first
     * channel is nonzero. Corners are sampled twice, as the end of one side and the start of the
     * next. Example: a quad fully inside the image gives 320 samples; 240 hits yield 0.75. Samples
     * outside the image are skipped, and the divisor is at least 1, so a quad entirely outside
     * returns 0.
     */
    public static double edgeFillRatio(Mat edges, Point[] points) {
        int hit = 0;
        int total2 = 0;
        for (int edge = 0; edge < points.length; ++edge) {
            Point start = points[edge];
            Point end = points[(edge + 1) % points.length];
            for (int step = 0; step < 80; ++step) {
                double ratio = (double) step / 79.0;
                int x = MathKt.roundToInt(start.x * (1.0 - ratio) + end.x * ratio);
                int y = MathKt.roundToInt(start.y * (1.0 - ratio) + end.y * ratio);
                if (0 <= x && x < edges.cols()) {
                    if (0 <= y && y < edges.rows()) {
                        ++total2;
                        double[] v = edges.get(y, x);
                        double cardColor = 0.0;
                        if (v != null) {
                            Double first = null;
                            if (0 < v.length) {
                                first = v[0];
                            }
                            if (first != null) {
                                cardColor = first;
                            }
                        }
                        if (cardColor > 0.0) ++hit;
                    }
                }
            }
        }
        return (double) hit / (double) (total2 < 1 ? 1 : total2);
    }

    /**
     * Flattens uneven lighting and sharpens the lightness of a four-channel image, writing a
     * four-channel result to out. Lightness L is divided by a smooth local background estimate
     * from thresholdByHistogram and scaled by 255, so paper lit at different levels comes out
     * close to white; then an unsharp mask is applied and the color channels are merged back
     * unchanged.
     */
    public static void enhanceEdges(Mat bgr, Mat out) {
        Mat denoised = new Mat();
        Mat lab = new Mat();
        Mat darkMask = new Mat();
        Mat vChannel = new Mat();
        Mat colorMask = new Mat();
        Mat contrasted = new Mat();
        Mat blurred = new Mat();
        Mat unsharp = new Mat();
        Mat sharpened = new Mat();
        Mat bilateral = new Mat();
        Mat filtered = new Mat();
        ArrayList<Mat> channels = new ArrayList<Mat>();
        try {
            // The conversion codes expect four-channel input; the last step converts back to four
            // channels for the output bitmap.
            Imgproc.cvtColor(bgr, denoised, Imgproc.COLOR_RGBA2RGB);
            Imgproc.cvtColor(denoised, lab, Imgproc.COLOR_RGB2Lab);
            denoised.release();
            Core.split(lab, channels);
            lab.release();
            channels.get(0).convertTo(vChannel, CvType.CV_32F);
            // The split L channel, still 8-bit, is what the histogram threshold reads, while the
            // float copy above is what gets divided.
            thresholdByHistogram(channels.get(0), darkMask);
            Scalar inv = new Scalar(0.0);
            inv.val = new double[]{1.0, 1.0, 1.0, 1.0};
            // Raises every background value to at least 1 so the division below never divides by
            // zero.
            Core.max(darkMask, inv, darkMask);
            // Computes 255 * L / background per pixel; a pixel with L 180 over a background of 200
            // becomes 229.5.
            Core.divide(vChannel, darkMask, colorMask, 255.0);
            vChannel.release();
            darkMask.release();
            colorMask.convertTo(contrasted, 0);
            colorMask.release();
            Imgproc.GaussianBlur(contrasted, blurred, new Size(0.0, 0.0), 0.9);
            // Unsharp mask: 1.5 times the image minus 0.5 times its Gaussian blur (sigma 0.9)
            // boosts fine detail such as text strokes.
            Core.addWeighted(contrasted, 1.5, blurred, -0.5, 0.0, unsharp);
            contrasted.release();
            blurred.release();
            unsharp.assignTo(sharpened);
            unsharp.release();
            channels.get(0).release();
            // The original L channel is released before its slot is replaced, so the finally loop
            // does not miss it.
            channels.set(0, sharpened);
            Core.merge(channels, bilateral);
            Imgproc.cvtColor(bilateral, filtered, Imgproc.COLOR_Lab2RGB);
            bilateral.release();
            Imgproc.cvtColor(filtered, out, Imgproc.COLOR_RGB2RGBA);
        } finally {
            // Mats released earlier are released again here, which is harmless for OpenCV Mats and
            // covers every early exit.
            for (Mat m : channels) m.release();
            denoised.release();
            lab.release();
            darkMask.release();
            vChannel.release();
            colorMask.release();
            contrasted.release();
            blurred.release();
            unsharp.release();
            sharpened.release();
            bilateral.release();
            filtered.release();
        }
    }

    /**
     * Builds a smooth per-pixel background brightness map for an 8-bit single-channel image. The
     * image is cut into a grid of cells, one per about 110 px, clamped to 6..24 per axis, so
     * 1200x900 gives 10 columns by 8 rows and a 3200-wide image gives 24 columns. Each cell stores
     * a high percentile of its histogram; the small grid is box-blurred over 5x5 cells and resized
     * with cubic interpolation to the input size, writing float values into dst.
     */
    public static void thresholdByHistogram(Mat gray, Mat dst) {
        int cols = RangesKt.coerceIn(gray.cols() / 110, 6, 24);
        int rows = RangesKt.coerceIn(gray.rows() / 110, 6, 24);
        // 5 = CV_32FC1
        Mat thresholds = new Mat(rows, cols, 5);
        Mat cloud = new Mat();
        try {
            for (int row = 0; row < rows; ++row) {
                // Integer division spreads the remainder across cells, so cell edges meet exactly
                // and cover the whole image.
                int y1 = gray.rows() * row / rows;
                int y2 = gray.rows() * (row + 1) / rows;
                for (int col = 0; col < cols; ++col) {
                    int x1 = gray.cols() * col / cols;
                    int x2 = gray.cols() * (col + 1) / cols;
                    Rect rect = new Rect(x1, y1, x2 - x1, y2 - y1);
                    Mat regionMat = gray.submat(rect);
                    try {
                        int[] hist = new int[256];
                        long total = regionMat.total();
                        // Sample count is channels times pixels, and the byte read assumes 8-bit
                        // data; masking with 255 turns signed bytes into histogram bins 0..255.
                        int sampleCount = (int) (regionMat.channels() * total);
                        byte[] samples = new byte[sampleCount];
                        regionMat.get(0, 0, samples);
                        for (int sample = 0; sample < sampleCount; sample++)
                            hist[(samples[sample] & 255)]++;

                        // 取累计 88% 处的灰度值作为该块的阈值
                        int target = RangesKt.coerceIn(MathKt.roundToInt(sampleCount * 0.88), 1, sampleCount);
                        int sum = 0;
                        // Stays 255 only if the cumulative count never reaches the target, which
                        // cannot happen once all samples are counted.
                        double dValue = 255.0;
                        for (int hi = 0; hi < 256; ++hi) {
                            int count = hist[hi];
                            sum += count;
                            // First bin where the running count reaches the target; with 100
                            // samples the target is 88 and the result is the 88th-percentile gray
                            // level.
                            if (!(sum < target)) {
                                dValue = hi;
                                break;
                            }
                        }
                        thresholds.put(row, col, dValue);
                    } finally {
                        regionMat.release();
                    }
                }
            }
            Imgproc.blur(thresholds, cloud, new Size(5.0, 5.0));
            Imgproc.resize(cloud, dst, gray.size(), 0.0, 0.0, Imgproc.INTER_CUBIC);
        } finally {
            thresholds.release();
            cloud.release();
        }
    }

    /**
     * Accepts a quad ordered top-left, top-right, bottom-right, bottom-left only if its four
     * points are distinct by value, the averaged opposite sides are both at least 80 px, their
     * ratio lies between 0.18 and 5.5, and every corner angle lies between about 41 and 139
     * degrees (cosine within ±0.75). Example: sides averaging 400 and 300 give a ratio of 1.33,
     * which passes. A repeated point from orderCorners fails the first test.
     */
    public static boolean isValidQuad(Point[] points) {
        if (ArraysKt.toSet(points).size() != 4) return false;
        // pick opposite sides
        var side1 = ArraysKt.asList(new Double[]{distance(points[0], points[1]), distance(points[3], points[2])});
        var side2 = ArraysKt.asList(new Double[]{distance(points[0], points[3]), distance(points[1], points[2])});
        double horizontal = CollectionsKt.averageOfDouble(side1);
        double vertical = CollectionsKt.averageOfDouble(side2);
        if (horizontal >= 80.0 && vertical >= 80.0) {
            double ratio = horizontal / vertical;
            if (0.18 <= ratio && ratio <= 5.5) {
                // 每个角的两条邻边夹角余弦需在 [-0.75, 0.75] 内
                for (var i = 0; i < points.length; i++) {
                    var p3 = points[(i + 3) % 4];
                    var p0 = points[i];
                    var p1 = points[(i + 1) % 4];
                    double ax = p3.x - p0.x;
                    double ay = p3.y - p0.y;
                    double bx = p1.x - p0.x;
                    double by = p1.y - p0.y;
                    double lenA = Math.hypot(ax, ay);
                    double lenB = Math.hypot(bx, by);
                    double denom = lenA * lenB;
                    // A zero-length side makes the angle undefined, so the quad is rejected.
                    if (denom == 0.0) return false;
                    // Only the lower bound is clamped, guarding against rounding slightly below
                    // -1; the ±0.75 window makes any upper overshoot irrelevant.
                    double cos = RangesKt.coerceAtLeast(((ax * bx) + (ay * by)) / denom, -1.0);
                    if (!(-0.75 <= cos && cos <= 0.75))
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the y of the top edge (corner 0 to 1) or bottom edge (corner 3 to 2) at xAt by
     * linear interpolation. The ratio is clamped at 0 but not at 1, so x values beyond the end
     * extrapolate along the same line. A horizontal extent below 1e-6 is replaced by 1e-6 to avoid
     * division by zero. Example: top edge from (100,50) to (900,70) at x 500 gives ratio 0.5 and y
     * 60.
     */
    public static double interpolateEdge(Point[] points, double xAt, boolean topEdge) {
        var start = topEdge ? points[0] : points[3];
        var end = topEdge ? points[1] : points[2];
        double dx = end.x - start.x;
        double ratio = RangesKt.coerceAtLeast((xAt - start.x) / (dx < 1.0E-6 ? 1.0E-6 : dx), 0.0);
        return start.y + (end.y - start.y) * ratio;
    }

    /**
     * Orders corners by coordinate sums and differences: top-left has the smallest x+y,
     * bottom-right the largest x+y, top-right the smallest y−x and bottom-left the largest y−x;
     * the first point wins ties. Example: (10,10), (90,12), (88,80), (8,78) map directly to that
     * order. For a square rotated about 45 degrees one point can win two roles, giving a repeated
     * corner that isValidQuad then rejects. An empty array throws NoSuchElementException.
     */
    public static Point[] orderCorners(Point[] points) {
        if (points.length == 0) {
            throw new NoSuchElementException();
        } else {
            Point topLeft = points[0];
            int last = points.length - 1;
            if (last != 0) {
                double minSum = topLeft.x + topLeft.y;
                for (int i = 1; i <= last; i++) {
                    Point p = points[i];
                    double s = p.x + p.y;
                    if (Double.compare(minSum, s) > 0) {
                        minSum = s;
                        topLeft = p;
                    }
                }
            }
            if (points.length == 0) {
                throw new NoSuchElementException();
            } else {
                Point bottomRight = points[0];
                int last2 = points.length - 1;
                if (last2 != 0) {
                    double maxSum = bottomRight.x + bottomRight.y;
                    for (int i2 = 1; i2 <= last2; i2++) {
                        Point p2 = points[i2];
                        double s2 = p2.x + p2.y;
                        if (Double.compare(maxSum, s2) < 0) {
                            maxSum = s2;
                            bottomRight = p2;
                        }
                    }
                }
                if (points.length == 0) {
                    throw new NoSuchElementException();
                } else {
                    Point topRight = points[0];
                    int last3 = points.length - 1;
                    if (last3 != 0) {
                        double minDiff = topRight.y - topRight.x;
                        for (int i3 = 1; i3 <= last3; i3++) {
                            Point p3 = points[i3];
                            double d = p3.y - p3.x;
                            if (Double.compare(minDiff, d) > 0) {
                                minDiff = d;
                                topRight = p3;
                            }
                        }
                    }
                    if (points.length == 0) {
                        throw new NoSuchElementException();
                    } else {
                        Point bottomLeft = points[0];
                        int last4 = points.length - 1;
                        if (last4 != 0) {
                            double maxDiff = bottomLeft.y - bottomLeft.x;
                            for (int i4 = 1; i4 <= last4; i4++) {
                                Point p4 = points[i4];
                                double d2 = p4.y - p4.x;
                                if (Double.compare(maxDiff, d2) < 0) {
                                    maxDiff = d2;
                                    bottomLeft = p4;
                                }
                            }
                        }
                        Point[] ordered = new Point[]{topLeft, topRight, bottomRight, bottomLeft};
                        return ordered;
                    }
                }
            }
        }
    }

    public static DocumentProcessResult processDocumentFile(String inputUri, String outputUri, double sidePosition, boolean enableCrop, Point[] providedQuad, boolean enhanceEdges) throws IOException {
        String inputPath = StringsKt.removePrefix(inputUri, "file://");
        String outputPath = StringsKt.removePrefix(outputUri, "file://");
        if (new File(inputPath).getCanonicalPath().equals(new File(outputPath).getCanonicalPath()))
            throw new IllegalArgumentException("不能覆盖原图");
        Bitmap bitmap = BitmapLoader.decodeScaled(inputPath, 3200, 3200, false);
        int orientation = 1;
        try {
            // Any failure reading EXIF leaves orientation at 1, so the image is used as decoded.
            orientation = new ExifInterface(inputPath).getAttributeInt("Orientation", 1);
        } catch (Exception e) {
            // 读取 EXIF 失败时按正常方向处理
        }
        var matrix = new Matrix();
        // Applies the standard EXIF orientation codes: 2 and 4 are mirrors, 3 is a half turn, 6
        // and 8 are quarter turns, and 5 and 7 combine a quarter turn with a mirror.
        switch (orientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setScale(1.0f, -1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
        }

        if (orientation != 0 && orientation != 1) {
            Bitmap rotated;
            try {
                // The source bitmap is recycled in finally, so it is freed even if creating the
                // rotated copy throws.
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } finally {
                bitmap.recycle();
            }
            bitmap = rotated;
        }

        // Caps the longest side at 3200 px, keeping the aspect ratio and at least 1 px per side;
        // 4000x3000 becomes 3200x2400.
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 3200) {
            float scale = 3200.0f / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            int w = MathKt.roundToInt((float) bitmap.getWidth() * scale);
            if (w < 1) w = 1;
            int h = MathKt.roundToInt((float) bitmap.getHeight() * scale);
            if (h < 1) h = 1;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
            bitmap.recycle();
            bitmap = scaled;
        }

        if (bitmap == null)
            throw new IllegalArgumentException("Failed to decode document image");
        Point[] q = providedQuad;
        // Fractions are clamped at 0 but not at 1 and multiplied by the oriented bitmap size; x
        // 0.25 on a 2000 px wide bitmap becomes 500.
        if (providedQuad != null) {
            // 映射到当前位图坐标系
            ArrayList<Point> mapped = new ArrayList<>(providedQuad.length);
            for (var p : providedQuad) {
                mapped.add(new Point(RangesKt.coerceAtLeast(p.x, 0.0) * (double) bitmap.getWidth(),
                        RangesKt.coerceAtLeast(p.y, 0.0) * (double) bitmap.getHeight()));
            }
            q = (Point[]) mapped.toArray(new Point[0]);
        }
        Detection detection;
        try {
            detection = processBitmap(bitmap, sidePosition, enableCrop, q, enhanceEdges);
        } catch (Throwable e) {
            bitmap.recycle();
            throw e;
        }
        // processBitmap returns a new bitmap, so the decoded input can be recycled now.
        Bitmap result = detection.image;
        bitmap.recycle();
        try {
            File outFile = new File(outputPath);
            File parent = outFile.getParentFile();
            if (parent != null) parent.mkdirs();
            FileOutputStream output = new FileOutputStream(outFile);
            try {
                // JPEG quality 94; on failure closeFinally closes the stream while keeping the
                // original exception.
                if (!result.compress(Bitmap.CompressFormat.JPEG, 94, output)) {
                    throw new IllegalStateException("Failed to encode processed document");
                }
            } catch (Throwable e) {
                CloseableKt.closeFinally(output, e);
                throw e;
            }
            output.close();
            return new DocumentProcessResult(outputPath, detection.cropped, detection.confidence, detection.width, detection.height, result.getWidth(), result.getHeight(), detection.points);
        } finally {
            // The output bitmap is recycled after writing; the returned result carries the path,
            // sizes and corners, not the pixels.
            result.recycle();
        }
    }

    /**
     * Converts the bitmap to a Mat, picks corners, rectifies or copies, optionally enhances, and
     * returns a new ARGB_8888 bitmap along with whether it was cropped, a confidence, the input
     * size and the corners as fractions of the input size. The caller owns and must recycle the
     * returned bitmap.
     */
    public static Detection processBitmap(Bitmap bitmap, double sidePosition, boolean enableCrop, Point[] providedQuad, boolean enhanceEdges) {
        Mat bgr = new Mat();
        Mat processed = new Mat();
        Mat rgba = new Mat();
        try {
            Utils.a(bitmap, bgr);
            DocumentDetection detection = null;
            // Detection runs only when enableCrop is true. A provided quad needs exactly four points
            // to be used.
            if (enableCrop) {
                Mat detectBgr = new Mat();
                try {
                    // Detection always runs on a single-channel copy, so scoreCandidate's mean
                    // reads brightness.
                    if (bgr.channels() == 1) bgr.copyTo(detectBgr);
                    else
                        Imgproc.cvtColor(bgr, detectBgr, Imgproc.COLOR_RGBA2GRAY);
                    detection = detectDocument(detectBgr, sidePosition);
                } finally {
                    detectBgr.release();
                }
            }
            // A four-point provided quad wins; otherwise detected corners are used only when their
            // confidence is at least 0.48, else the image is kept uncropped.
            Point[] corners = (providedQuad != null && providedQuad.length == 4) ? providedQuad : (detection != null && detection.confidence >= 0.48 ? detection.points : null);
            if (corners != null) warpToRect(bgr, corners, processed);
            else {
                bgr.copyTo(processed);
            }
            // Released as soon as it is no longer needed to lower peak native memory; the finally
            // release is then a no-op.
            bgr.release();
            if (enhanceEdges) enhanceEdges(processed, rgba);
            else processed.copyTo(rgba);
            processed.release();
            Bitmap output = Bitmap.createBitmap(rgba.cols(), rgba.rows(), Bitmap.Config.ARGB_8888);
            boolean cropped;
            try {
                Utils.b(output, rgba);
                cropped = (corners != null);
            } catch (Throwable e) {
                output.recycle();
                throw e;
            }
            // A provided quad reports confidence 1.0; otherwise the detection score, or 0 when
            // detection was off or found nothing.
            double confidence = providedQuad != null ? 1.0 : (detection != null ? detection.confidence : 0.0);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Detected corners are still reported when their confidence was too low for cropping,
            // so callers can show or adjust them.
            Point[] reported = corners != null ? corners : (detection != null ? detection.points : null);
            Point[] normalized = null;
            if (reported != null) {
                // 角点换算为相对原图尺寸的比例
                ArrayList<Point> relative = new ArrayList<>(reported.length);
                // Corners become fractions of the input size, clamped at 0; x 500 on a 2000 px
                // wide bitmap becomes 0.25.
                for (Point p : reported) {
                    relative.add(new Point(RangesKt.coerceAtLeast(p.x / bitmap.getWidth(), 0.0),
                            RangesKt.coerceAtLeast(p.y / bitmap.getHeight(), 0.0)));
                }
                normalized = relative.toArray(new Point[0]);
            }
            return new Detection(output,
                    cropped,
                    confidence,
                    width,
                    height,
                    normalized);
        } finally {
            bgr.release();
            processed.release();
            rgba.release();
        }
    }

    /**
     * Ratio of the contour area to the rectangle built from the longer of each pair of opposite
     * sides; near 1 for a rectangle, lower for skewed or trapezoid shapes. Example: sides 400 and
     * 360 by 300 and 300 give 120,000; a contour area of 114,000 yields 0.95. A zero bounding
     * product returns 0.
     */
    public static double sizeScore(Point[] points, double contourArea) {
        double documentArea = Math.max(distance(points[0], points[1]), distance(points[3], points[2]))
                * Math.max(distance(points[0], points[3]), distance(points[1], points[2]));
        if (documentArea <= 0.0) return 0.0;
        else return RangesKt.coerceAtLeast(contourArea / documentArea, 0.0);
    }

    /**
     * Splits a two-page spread and returns a Pair of a four-point quad and "left" or "right". It
     * crops the bounding box of the paper quad, trimming 8% of its height at the top and 4% at the
     * bottom, averages each column, smooths the profile horizontally, and takes the darkest column
     * between 16% and 56% of the width as the gutter. sideThreshold at least 0.5 keeps the page
     * right of the gutter, otherwise the left one. New corners follow the paper's top and bottom
     * edges through interpolateEdge.
     */
    public static Pair extractSideStrip(Mat bgr, Point[] paperPoints, double sideThreshold) {
        double minXv;
        if (paperPoints.length == 0) throw new NoSuchElementException();
        double minXv2 = paperPoints[0].x;
        int pmin = paperPoints.length - 1;
        if (pmin != 0) {
            for (int ii = 1; ii <= pmin; ii++) {
                minXv2 = Math.min(minXv2, paperPoints[ii].x);
            }
        }
        minXv = minXv2;

        double maxXv;
        if (paperPoints.length == 0) throw new NoSuchElementException();
        double maxXv2 = paperPoints[0].x;
        int pmax = paperPoints.length - 1;
        if (pmax != 0) {
            for (int ii = 1; ii <= pmax; ii++) {
                maxXv2 = Math.max(maxXv2, paperPoints[ii].x);
            }
        }
        maxXv = maxXv2;

        double minYv;
        if (paperPoints.length == 0) throw new NoSuchElementException();
        double minYv2 = paperPoints[0].y;
        int pyN = paperPoints.length - 1;
        if (pyN != 0) {
            for (int ii = 1; ii <= pyN; ii++) {
                minYv2 = Math.min(minYv2, paperPoints[ii].y);
            }
        }
        minYv = minYv2;

        double maxYv;
        if (paperPoints.length == 0) throw new NoSuchElementException();
        double maxYv2 = paperPoints[0].y;
        int pyN2 = paperPoints.length - 1;
        if (pyN2 != 0) {
            for (int ii = 1; ii <= pyN2; ii++) {
                maxYv2 = Math.max(maxYv2, paperPoints[ii].y);
            }
        }
        maxYv = maxYv2;

        // Clamps keep the crop inside the image and at least 1 px wide and tall, so submat cannot
        // get an empty or out-of-range rectangle.
        int left = RangesKt.coerceIn(MathKt.roundToInt(minXv), 0, bgr.cols() - 1);
        int right = RangesKt.coerceIn(MathKt.roundToInt(maxXv), left + 1, bgr.cols());
        double stripHeight = maxYv - minYv;
        int top = RangesKt.coerceIn(MathKt.roundToInt(minYv + stripHeight * 0.08), 0, bgr.rows() - 1);
        int bottom = RangesKt.coerceIn(MathKt.roundToInt(maxYv - stripHeight * 0.04), top + 1, bgr.rows());
        Rect roiRect = new Rect(left, top, right - left, bottom - top);
        Mat roi = bgr.submat(roiRect);
        Mat gray = new Mat();
        Mat activity = new Mat();
        try {
            // Reducing along dimension 0 averages every column into a single row, one value per
            // column.
            Core.reduce(roi, gray, 0, Core.REDUCE_AVG);
            // A 51x1 kernel smooths only along the row, so narrow dark features such as text lines
            // do not win over the wider gutter shadow.
            Imgproc.GaussianBlur(gray, activity, new Size(51.0, 1.0), 0.0);
            int start = MathKt.roundToInt(activity.cols() * 0.16);
            int end = MathKt.roundToInt(activity.cols() * 0.56);
            // Keeps the search range non-empty and inside the row; with 1000 columns it covers
            // columns 160 to 559.
            if (end < start + 1) end = start + 1;
            if (end > activity.cols()) end = activity.cols();
            int bestX = start;
            double bestValue = Double.MAX_VALUE;
            for (int x = start; x < end; x++) {
                double[] v = activity.get(0, x);
                Double first = null;
                if (v != null && 0 < v.length) {
                    first = v[0];
                }
                if (first != null && first < bestValue) {
                    bestValue = first;
                    bestX = x;
                }
            }
            // Converts the gutter column from crop coordinates back to image x.
            double splitX = left + bestX;
            // Gap from the gutter is at least 4 px or 1.2% of the crop width, inset from the outer
            // paper edge at least 4 px or 2.5%; for 1000 px these are 12 and 25.
            double margin = Math.max(4.0, (right - left) * 0.012);
            double edgeInset = Math.max(4.0, (right - left) * 0.025);
            return sideThreshold >= 0.5 ? new Pair(new Point[]{
                    new Point(splitX + margin, interpolateEdge(paperPoints, splitX + margin, true)),
                    new Point(paperPoints[1].x - edgeInset, interpolateEdge(paperPoints, paperPoints[1].x - edgeInset, true)),
                    new Point(paperPoints[1].x - edgeInset, interpolateEdge(paperPoints, paperPoints[1].x - edgeInset, false)),
                    new Point(splitX + margin, interpolateEdge(paperPoints, splitX + margin, false))
            }, "right") : new Pair(new Point[]{
                    new Point(paperPoints[0].x + edgeInset, interpolateEdge(paperPoints, paperPoints[0].x + edgeInset, true)),
                    new Point(splitX - margin, interpolateEdge(paperPoints, splitX - margin, true)),
                    new Point(splitX - margin, interpolateEdge(paperPoints, splitX - margin, false)),
                    new Point(paperPoints[0].x + edgeInset, interpolateEdge(paperPoints, paperPoints[0].x + edgeInset, false))
            }, "left");
        } finally {
            roi.release();
            gray.release();
            activity.release();
        }
    }

    /**
     * Maps the quad, ordered top-left, top-right, bottom-right, bottom-left, onto an upright
     * rectangle whose width is the longer of top and bottom and height the longer of left and
     * right, each at least 32 px. It then trims about 0.8% from every side, at least 2 px, to drop
     * leftover background at the border; a 1000 px wide result loses 8 px each side and becomes
     * 984. The trim is skipped when fewer than 32 px would remain.
     */
    public static void warpToRect(Mat bgr, Point[] quad, Mat out) {
        double top = distance(quad[0], quad[1]);
        double bottom = distance(quad[3], quad[2]);
        double left = distance(quad[0], quad[3]);
        double right = distance(quad[1], quad[2]);
        int w = MathKt.roundToInt(Math.max(top, bottom));
        if (w < 32) w = 32;
        int h = MathKt.roundToInt(Math.max(left, right));
        if (h < 32) h = 32;
        MatOfPoint2f srcPoints = new MatOfPoint2f(Arrays.copyOf(quad, quad.length));
        // Destination corners use the same order as the quad, so corner i of the source lands on
        // corner i of the rectangle.
        MatOfPoint2f dstPoints = new MatOfPoint2f(
                new Point(0.0, 0.0),
                new Point((double) (w - 1), 0.0),
                new Point((double) (w - 1), (double) (h - 1)),
                new Point(0.0, (double) (h - 1)));
        Mat perspective = Imgproc.getPerspectiveTransform(srcPoints, dstPoints);
        Mat warped = new Mat();
        try {
            Imgproc.warpPerspective(bgr, warped, perspective, new Size((double) w, (double) h));
            // 四周各裁去约 0.8% 的边缘
            int marginX = MathKt.roundToInt((double) w * 0.008);
            if (marginX < 2) marginX = 2;
            int marginY = MathKt.roundToInt((double) h * 0.008);
            if (marginY < 2) marginY = 2;
            if (w > marginX * 2 + 32 && h > marginY * 2 + 32) {
                Mat cropped = warped.submat(new Rect(marginX, marginY, w - marginX * 2, h - marginY * 2));
                try {
                    cropped.copyTo(out);
                } finally {
                    cropped.release();
                }
            } else {
                warped.copyTo(out);
            }
        } finally {
            srcPoints.release();
            dstPoints.release();
            perspective.release();
            warped.release();
        }
    }

    public static final int NONE = 0;
}
