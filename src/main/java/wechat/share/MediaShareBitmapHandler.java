/*
 * Finishes a WeChat media share once a thumbnail bitmap is available. If a bitmap is given, it is
 * compressed into the message's thumbnail data. The message is then wrapped in a SendMessageToWX
 * request whose type string follows kind, with the scene taken from the options. The request is
 * sent through the module's API and the send result goes to the callback. The four branches differ
 * only in the type string and in the compression argument, which is 32 for music, video and
 * webpage and 128 otherwise.
 */
package wechat.share;

import android.graphics.Bitmap;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.theweflex.react.WeChatModule;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;

// kind: 0 music, 1 video, 2 webpage, anything else a mini program
public final class MediaShareBitmapHandler implements BitmapListener {
    public final WeChatModule module;
    /**
     * This message is changed in place: onBitmap overwrites its thumbData whenever a non-null
     * bitmap arrives, and the request sends this same object.
     */
    public final WXMediaMessage media;
    public final ReadableMap options;
    /**
     * Invoked once per onBitmap call, with null as the first argument and the Boolean send result
     * as the second.
     */
    public final Callback callback;
    public final int kind;

    public MediaShareBitmapHandler(WeChatModule module, WXMediaMessage media, ReadableMap opts, Callback cb, int kind) {
        this.kind = kind;
        this.module = module;
        this.media = media;
        this.options = opts;
        this.callback = cb;
    }

    @Override
    public final void onBitmap(Bitmap bitmap) {
        switch (kind) {
            case 0: {
                // A null bitmap skips thumbnail data and leaves whatever thumbData the message
                // already had; the share is still sent.
                if (bitmap != null) {
                    media.thumbData = WeChatModule.compressBitmap(bitmap, 32);
                }
                SendMessageToWX.Req msg = new SendMessageToWX.Req();
                msg.type = "music";
                msg.message = media;
                // The scene defaults to 0 when the options have no "scene" key; otherwise the
                // key's int value is used as is.
                int scene = 0;
                if (options.hasKey("scene")) {
                    scene = options.getInt("scene");
                }
                msg.scene = scene;
                // getApi is static and takes the module instance; its result is cast to IWXAPI
                // before sending.
                IWXAPI api = (IWXAPI) WeChatModule.getApi(module);
                // The boolean from sendRequest is what the callback receives, boxed as a Boolean.
                boolean sent = api.sendRequest(msg);
                Object[] args = {null, Boolean.valueOf(sent)};
                callback.invoke(args);
                return;
            }
            case 1: {
                if (bitmap != null) {
                    media.thumbData = WeChatModule.compressBitmap(bitmap, 32);
                }
                SendMessageToWX.Req msg = new SendMessageToWX.Req();
                msg.type = "video";
                msg.message = media;
                int scene = 0;
                if (options.hasKey("scene")) {
                    scene = options.getInt("scene");
                }
                msg.scene = scene;
                IWXAPI api = (IWXAPI) WeChatModule.getApi(module);
                boolean sent = api.sendRequest(msg);
                Object[] args = {null, Boolean.valueOf(sent)};
                callback.invoke(args);
                return;
            }
            case 2: {
                if (bitmap != null) {
                    media.thumbData = WeChatModule.compressBitmap(bitmap, 32);
                }
                SendMessageToWX.Req msg = new SendMessageToWX.Req();
                msg.type = "webpage";
                msg.message = media;
                int scene = 0;
                if (options.hasKey("scene")) {
                    scene = options.getInt("scene");
                }
                msg.scene = scene;
                IWXAPI api = (IWXAPI) WeChatModule.getApi(module);
                boolean sent = api.sendRequest(msg);
                Object[] args = {null, Boolean.valueOf(sent)};
                callback.invoke(args);
                return;
            }
            default: {
                // Any kind other than 0, 1 or 2, for example 3 or -1, lands here and is sent as a
                // mini program with the larger compression argument, 128.
                if (bitmap != null) {
                    media.thumbData = WeChatModule.compressBitmap(bitmap, 128);
                }
                SendMessageToWX.Req msg = new SendMessageToWX.Req();
                msg.type = "miniProgram";
                msg.message = media;
                int scene = 0;
                if (options.hasKey("scene")) {
                    scene = options.getInt("scene");
                }
                msg.scene = scene;
                IWXAPI api = (IWXAPI) WeChatModule.getApi(module);
                boolean sent = api.sendRequest(msg);
                Object[] args = {null, Boolean.valueOf(sent)};
                callback.invoke(args);
                return;
            }
        }
    }
}
