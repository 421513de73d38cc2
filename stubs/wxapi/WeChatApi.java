// Stand-in for the WeChat OpenSDK's IWXAPI: a plain share service that keeps the requests sent to it.
package wxapi;

import java.util.ArrayList;
import java.util.List;
import wxmodel.ShareRequest;

public class WeChatApi {
    public final List<ShareRequest> sent = new ArrayList<>();

    public boolean sendRequest(ShareRequest request) {
        if (request.message == null) return false;
        sent.add(request);
        return true;
    }
}
