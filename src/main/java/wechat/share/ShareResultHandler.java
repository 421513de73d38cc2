/*
 * Continues a share once a media object has been built. A null result is reported to the callback
 * as the error string "invalid argument.". Otherwise the stored type, options, thumbnail and
 * callback are passed with the object to WeChatModule.shareMedia. Every kind value takes the same
 * steps.
 */
package wechat.share;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.theweflex.react.WeChatModule;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public final class ShareResultHandler implements ResultListener {
    public final WeChatModule module;
    public final Callback callback;
    /**
     * Set from the constructor's postfix parameter and passed to shareMedia as its second
     * argument.
     */
    public final int type;
    public final ReadableMap options;
    /**
     * Held until a result arrives, then passed unchanged to shareMedia.
     */
    public final Bitmap thumbnail;
    public final int kind;

    public ShareResultHandler(WeChatModule module, Callback cb, int postfix, ReadableMap opts, Bitmap thumb, int kind) {
        this.kind = kind;
        this.module = module;
        this.callback = cb;
        this.type = postfix;
        this.options = opts;
        this.thumbnail = thumb;
    }

    @Override
    public final void onResult(WXMediaMessage.IMediaObject result) {
        switch (kind) {
            case 0: {
                // A missing media object means there is nothing to share, so the callback gets
                // just the error string and shareMedia is not called.
                if (result == null) {
                    Object[] args = {"invalid argument."};
                    callback.invoke(args);
                    return;
                }
                Bitmap thumb = thumbnail;
                Callback cb = callback;
                // The module is passed explicitly because shareMedia is static. The callback goes
                // along with it, so this handler does not invoke it on success.
                WeChatModule.shareMedia(module, type, options, thumb, result, cb);
                return;
            }
            default: {
                if (result == null) {
                    Object[] args = {"invalid argument."};
                    callback.invoke(args);
                    return;
                }
                Bitmap thumb = thumbnail;
                Callback cb = callback;
                WeChatModule.shareMedia(module, type, options, thumb, result, cb);
                return;
            }
        }
    }
}
