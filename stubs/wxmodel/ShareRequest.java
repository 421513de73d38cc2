// Stand-in for the WeChat OpenSDK's SendMessageToWX.Req (type is its transaction).
package wxmodel;

import wxmedia.MediaMessage;

public class ShareRequest {
    public String type;
    public MediaMessage message;
    public int scene;
}
