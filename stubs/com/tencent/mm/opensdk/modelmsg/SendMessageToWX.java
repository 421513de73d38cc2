// Stand-in for the WeChat OpenSDK's SendMessageToWX, with its nested Req (type is the request's transaction).
package com.tencent.mm.opensdk.modelmsg;

public class SendMessageToWX {
    public static class Req {
        public String type;
        public WXMediaMessage message;
        public int scene;
    }
}
