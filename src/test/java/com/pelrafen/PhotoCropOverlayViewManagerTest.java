/*
 * Builds the crop overlay as React Native does, from the view manager the launched host
 * registered, lays it out as a 200 by 200 square, sets props through updateProperties and draws it
 * into a bitmap of the same size whose pixels are read back; NATIVE graphics mode makes the canvas
 * really paint.
 */
package com.pelrafen;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import scan.CropOverlayView;

/** The crop overlay draws the corners the props give, fitted to the image size, with handles unless reviewing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoCropOverlayViewManagerTest {
    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Map<String, Object> corner(double x, double y) {
        return Map.of("x", x, "y", y);
    }

    @Test
    public void drawsTheCornersFittedToTheImage() {
        JsCaller app = JsCaller.start();
        PhotoCropOverlayViewManager manager = (PhotoCropOverlayViewManager) app.context.viewManagers.get("InventoryCropOverlay");
        CropOverlayView view = manager.createView(31, new ThemedReactContext((ReactApplicationContext) app.context, app.activity, 1));
        view.layout(0, 0, 200, 200);
        // A 2:1 image fills the square view's middle band, y 50..150: the quad spans x 50..150, y 75..125.
        manager.updateProperties(view, Arguments.makeNativeMap(Map.of("imageWidth", 4000, "imageHeight", 2000, "review", false,
                "corners", List.of(corner(0.25, 0.25), corner(0.75, 0.25), corner(0.75, 0.75), corner(0.25, 0.75)))));
        Bitmap edit = draw(view);
        int green = Color.rgb(42, 211, 118);
        // Outside the quad the overlay leaves a shade of alpha 92, both beyond the image at
        // (10,10) and in the band above the quad at (100,50); inside it, (100,100) stays fully
        // clear.
        assertEquals(92, Color.alpha(edit.getPixel(10, 10)));
        assertEquals(92, Color.alpha(edit.getPixel(100, 50)));
        assertEquals(0, edit.getPixel(100, 100));
        // (100,75) lies on the top edge and (150,110) on the right edge; (53,78) is 3 pixels
        // inside the top-left corner at (50,75), so only a handle drawn there colours it.
        assertEquals(green, edit.getPixel(100, 75));
        assertEquals(green, edit.getPixel(150, 110));
        assertEquals(green, edit.getPixel(53, 78));

        // Only review changes here; the image size and corners kept from the earlier props still
        // put the edge at (100,75), while the handle pixel turns clear.
        manager.updateProperties(view, Arguments.makeNativeMap(Map.of("review", true)));
        Bitmap review = draw(view);
        assertEquals(green, review.getPixel(100, 75));
        assertEquals(0, review.getPixel(53, 78));

        // Anything but four corners clears them.
        manager.updateProperties(view, Arguments.makeNativeMap(Map.of("corners", List.of(corner(0.1, 0.1)))));
        // With no corners the shade goes as well, so even the far pixel is 0.
        assertEquals(0, draw(view).getPixel(10, 10));
    }
}
