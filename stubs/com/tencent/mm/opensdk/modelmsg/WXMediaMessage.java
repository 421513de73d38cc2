// Stand-in for the WeChat OpenSDK's WXMediaMessage, with its nested IMediaObject.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public IMediaObject mediaObject;
    public byte[] thumbData;

    public interface IMediaObject {
    }
}
