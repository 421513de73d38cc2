/*
 * Single-method callback that hands a built media object, or null, to continue a share.
 */
package wechat.share;

import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

public interface ResultListener {
    void onResult(WXMediaMessage.IMediaObject result);
}
