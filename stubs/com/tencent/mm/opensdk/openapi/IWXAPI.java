// Stand-in for the WeChat OpenSDK's IWXAPI (an interface there, a plain class here): a share service that keeps the
// requests sent to it; sendRequest is sendReq.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.List;

public class IWXAPI {
    public final List<SendMessageToWX.Req> sent = new ArrayList<>();

    public boolean sendRequest(SendMessageToWX.Req request) {
        if (request.message == null) return false;
        sent.add(request);
        return true;
    }
}
