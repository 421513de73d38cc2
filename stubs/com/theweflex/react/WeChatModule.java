// Stand-in for react-native-wechat-lib's WeChatModule, with the helpers the share callbacks call as statics.
package com.theweflex.react;

import android.graphics.Bitmap;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import java.io.ByteArrayOutputStream;

public class WeChatModule extends ReactContextBaseJavaModule {
    private final IWXAPI api = new IWXAPI();

    public WeChatModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "WeChat";
    }

    public static Object getApi(WeChatModule module) {
        return module.api;
    }

    // JPEG bytes of the bitmap, lowering the quality until they fit in maxKb kilobytes.
    public static byte[] compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    // type is the caller's type, kept as the request's; the scene comes from options ("scene", 0 when absent).
    public static void shareMedia(WeChatModule module, int type, ReadableMap options, Bitmap thumb, WXMediaMessage.IMediaObject media, Callback callback) {
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = media;
        if (thumb != null) message.thumbData = compressBitmap(thumb, 32);
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.type = String.valueOf(type);
        request.message = message;
        request.scene = options.hasKey("scene") ? options.getInt("scene") : 0;
        callback.invoke(null, module.api.sendRequest(request));
    }
}
