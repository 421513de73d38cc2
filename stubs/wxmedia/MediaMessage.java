// Stand-in for the WeChat OpenSDK's WXMediaMessage.
package wxmedia;

import wxmodel.MediaObject;

public class MediaMessage {
    public MediaObject mediaObject;
    public byte[] thumbData;
}
