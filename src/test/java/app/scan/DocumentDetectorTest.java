package app.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The detector rules that ImageProcess.processDocument rests on, with the real OpenCV. NATIVE graphics like the
 * ImageProcess tests: a JVM loads OpenCV's library into one class loader only, so every test that uses it must share
 * one Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentDetectorTest {
    @Before
    public void loadOpenCv() {
        DocumentDetector.ensureLoaded();
    }

    static Point[] pts(double... xy) {
        Point[] points = new Point[xy.length / 2];
        for (int i = 0; i < points.length; i++) points[i] = new Point(xy[2 * i], xy[2 * i + 1]);
        return points;
    }

    static Mat frame(int rows, int cols, double gray) {
        return new Mat(rows, cols, CvType.CV_8UC1, new Scalar(gray));
    }

    @Test
    public void orderCornersGivesTopLeftTopRightBottomRightBottomLeft() {
        assertArrayEquals(pts(10, 10, 200, 20, 210, 300, 5, 290),
                DocumentDetector.orderCorners(pts(210, 300, 5, 290, 200, 20, 10, 10)));
        assertArrayEquals(pts(100, 120, 600, 80, 640, 460, 140, 500),
                DocumentDetector.orderCorners(pts(600, 80, 100, 120, 140, 500, 640, 460)));
    }

    @Test
    public void scoreCandidateWeighsAreaShapeBrightnessEdgesAndSource() {
        Mat bgr = frame(800, 1000, 200);
        Mat edges = frame(800, 1000, 0);
        Mat noEdges = frame(800, 1000, 0);
        Point[] rect = pts(100, 100, 600, 100, 600, 500, 100, 500);
        Imgproc.polylines(edges, List.of(new MatOfPoint(rect)), true, new Scalar(255));
        double edge = DocumentDetector.scoreCandidate(bgr, edges, rect, "edge");
        assertEquals(0.25 / 0.62 * 0.34 + 0.20 + 200 / 255.0 * 0.18 + 0.20, edge, 1e-9);
        assertEquals(edge + 0.08, DocumentDetector.scoreCandidate(bgr, edges, rect, "paper"), 1e-9);
        // The same sheet with two corners within 1.2% of the left border loses 0.025 for each.
        Point[] atLeft = pts(5, 100, 505, 100, 505, 500, 5, 500);
        assertEquals(DocumentDetector.scoreCandidate(bgr, noEdges, rect, "edge") - 0.05,
                DocumentDetector.scoreCandidate(bgr, noEdges, atLeft, "edge"), 1e-9);
        // A "paper" reaching from the top 10% to below 72% of the height loses 0.22.
        Point[] tall = pts(100, 40, 600, 40, 600, 700, 100, 700);
        assertEquals(DocumentDetector.scoreCandidate(bgr, noEdges, tall, "edge") + 0.08 - 0.22,
                DocumentDetector.scoreCandidate(bgr, noEdges, tall, "paper"), 1e-9);
    }

    @Test
    public void scoreCandidateRejectsSmallHugeBorderHuggingAndMisshapenQuads() {
        Mat bgr = frame(800, 1000, 200);
        Point[][] rejected = {
                pts(100, 100, 250, 100, 250, 300, 100, 300), // 3.75% of the frame
                pts(13, 10, 987, 10, 987, 790, 13, 790), // 95% of the frame, no corner on the border
                pts(5, 5, 995, 5, 995, 795, 300, 600), // three corners on the border
                pts(50, 300, 950, 300, 950, 400, 50, 400), // sides 9:1
                pts(100, 100, 500, 100, 900, 400, 500, 400), // 37-degree corners
                pts(100, 100, 600, 100, 600, 500, 600, 500), // a corner twice
        };
        for (Point[] quad : rejected) {
            assertEquals(Arrays.toString(quad), -1.0, DocumentDetector.scoreCandidate(bgr, bgr, quad, "edge"), 0);
        }
    }

    @Test
    public void detectDocumentFindsNoSheetOnABlankFrameAndOnePageOfASpread() {
        assertNull(DocumentDetector.detectDocument(frame(600, 1000, 120), 0.5));
        // An open book across the frame: two light pages, a grey gutter at x 440..460.
        Mat spread = frame(600, 1000, 40);
        Imgproc.rectangle(spread, new Point(20, 100), new Point(980, 500), new Scalar(235), -1);
        Imgproc.rectangle(spread, new Point(440, 100), new Point(460, 500), new Scalar(170), -1);
        DocumentDetection left = DocumentDetector.detectDocument(spread, 0.0);
        assertEquals("left", left.pageSelection);
        DocumentDetection right = DocumentDetector.detectDocument(spread, 1.0);
        assertEquals("right", right.pageSelection);
        for (int i = 0; i < 4; i++) {
            assertTrue(left.points[i].x > 20 && left.points[i].x < 440);
            assertTrue(right.points[i].x > 460 && right.points[i].x < 980);
            assertEquals(i < 2 ? 100 : 500, left.points[i].y, 3);
        }
        assertTrue(left.confidence >= 0.48);
    }
}
