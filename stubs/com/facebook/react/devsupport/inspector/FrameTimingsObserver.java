// Stand-in for React Native's (internal) FrameTimingsObserver: captureScreenshot gives the window's content as a
// base64 JPEG, onFrameTimingSequence hands a frame's timings on to the listener.
package com.facebook.react.devsupport.inspector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import java.io.ByteArrayOutputStream;
import java.util.function.Consumer;

public class FrameTimingsObserver {
    public final boolean screenshotsEnabled;
    private final Window window;
    private final Consumer<FrameTimingSequence> listener;

    public FrameTimingsObserver(boolean screenshotsEnabled, Window window, Consumer<FrameTimingSequence> listener) {
        this.screenshotsEnabled = screenshotsEnabled;
        this.window = window;
        this.listener = listener;
    }

    public String captureScreenshot() {
        View view = window.getDecorView();
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        bitmap.recycle();
        return Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP);
    }

    public void onFrameTimingSequence(FrameTimingSequence sequence) {
        listener.accept(sequence);
    }
}
