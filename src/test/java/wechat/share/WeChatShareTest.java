package wechat.share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.pelrafen.JsCaller;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.theweflex.react.WeChatModule;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The WeChat share callbacks, through the SDK stand-in that WeChatReactPackage's WeChat module holds. */
@RunWith(RobolectricTestRunner.class)
public class WeChatShareTest {
    @Test
    public void shareCallbacksSendRequestsAndRefuseMissingMedia() {
        ReactContext context = JsCaller.start().context;
        WeChatModule module = (WeChatModule) context.getNativeModule("WeChat");
        List<Object[]> results = new ArrayList<>();
        Callback callback = args -> results.add(args);
        IWXAPI api = (IWXAPI) WeChatModule.getApi(module);
        Bitmap thumb = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);

        WXMediaMessage music = new WXMediaMessage();
        // Kind 0 with scene 1 and a bitmap sends a music request carrying this message, with
        // thumbData filled from the bitmap.
        new MediaShareBitmapHandler(module, music, Arguments.makeNativeMap(Map.of("scene", 1)), callback, 0).onBitmap(thumb);
        WXMediaMessage program = new WXMediaMessage();
        // Kind 3 with no scene and a null bitmap still sends, as a miniProgram request with scene
        // 0, and reports {null, true}.
        new MediaShareBitmapHandler(module, program, Arguments.makeNativeMap(Map.of()), callback, 3).onBitmap(null);
        assertArrayEquals(new Object[] {null, true}, results.get(0));
        assertArrayEquals(new Object[] {null, true}, results.get(1));
        SendMessageToWX.Req sent = api.sent.get(0);
        assertEquals("music", sent.type);
        assertSame(music, sent.message);
        assertEquals(1, sent.scene);
        assertNotNull(music.thumbData);
        assertEquals("miniProgram", api.sent.get(1).type);
        assertEquals(0, api.sent.get(1).scene);

        WXMediaMessage.IMediaObject page = new WXMediaMessage.IMediaObject() {};
        // The result handler's type is its number as text (5 gives "5"), and the media object
        // passed to onResult becomes the message's mediaObject.
        new ShareResultHandler(module, callback, 5, Arguments.makeNativeMap(Map.of("scene", 1)), thumb, 0).onResult(page);
        // A null media object answers "invalid argument." and sends nothing, which the total of 3
        // requests confirms.
        new ShareResultHandler(module, callback, 0, Arguments.makeNativeMap(Map.of()), thumb, 0).onResult(null);
        assertArrayEquals(new Object[] {null, true}, results.get(2));
        assertSame(page, api.sent.get(2).message.mediaObject);
        assertEquals("5", api.sent.get(2).type);
        assertEquals(1, api.sent.get(2).scene);
        assertArrayEquals(new Object[] {"invalid argument."}, results.get(3));
        assertEquals(3, api.sent.size());
    }
}
