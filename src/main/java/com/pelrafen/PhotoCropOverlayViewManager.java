/*
 * Exposes a native crop-overlay view to React Native and forwards its props: four normalized
 * corner points, the image width and height, and a review flag. Each setter stores the value on
 * the view and calls invalidate so the overlay redraws with it.
 */
package com.pelrafen;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import scan.CropOverlayView;

import kotlin.collections.IntIterator;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import kotlin.ranges.RangesKt;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PhotoCropOverlayViewManager extends SimpleViewManager<CropOverlayView> {
    @Override
    public String getName() {
        return "InventoryCropOverlay";
    }

    @Override
    public CropOverlayView createViewInstance(ThemedReactContext context) {
        return new CropOverlayView(context);
    }

    @ReactProp(name = "corners")
    public final void setCorners(CropOverlayView view, ReadableArray corners) {
        List cornerList;
        // Only a complete set of four corners is used; anything else clears them
        if (corners != null && corners.size() == 4) {
            kotlin.ranges.IntRange range = RangesKt.until(0, 4);
            // The range always has four elements, so the list is sized for four points.
            ArrayList points = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
            cornerList = points;
            Iterator it = range.iterator();
            while (it.hasNext()) {
                ReadableMap map = corners.getMap(((IntIterator) it).nextInt());
                Float valueOf = RangesKt.coerceIn(map != null ? (float) map.getDouble("x") : 0.0f, 0f, 1f);
                Float valueOf2 = RangesKt.coerceIn(map != null ? (float) map.getDouble("y") : 0.0f, 0f, 1f);
                points.add(new Pair(valueOf, valueOf2));
            }
        } else {
            cornerList = CollectionsKt.emptyList();
        }

        view.setCorners(cornerList);
        view.invalidate();
    }

    /**
     * Defaults to 1.0 when the prop is unset, so the width is never zero by default; imageHeight
     * uses the same default.
     */
    @ReactProp(name = "imageWidth", defaultFloat = 1.0f)
    public final void setImageWidth(CropOverlayView view, float imageWidth) {
        view.setImageWidth(imageWidth);
        view.invalidate();
    }

    @ReactProp(name = "imageHeight", defaultFloat = 1.0f)
    public final void setImageHeight(CropOverlayView view, float imageHeight) {
        view.setImageHeight(imageHeight);
        view.invalidate();
    }

    /**
     * Defaults to false when the prop is removed or unset.
     */
    @ReactProp(name = "review", defaultBoolean = false)
    public final void setReview(CropOverlayView view, boolean review) {
        view.setReview(review);
        view.invalidate();
    }
}
