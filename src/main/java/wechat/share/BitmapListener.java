/*
 * Single-method callback that hands a bitmap to the next step of a share.
 */
package wechat.share;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmap(Bitmap bitmap);
}
