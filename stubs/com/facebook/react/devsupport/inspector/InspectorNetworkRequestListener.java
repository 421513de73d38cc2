// Stand-in for React Native's InspectorNetworkRequestListener (a native hybrid in React Native): what a network
// request reports to the inspector.
package com.facebook.react.devsupport.inspector;

import java.util.Map;

public interface InspectorNetworkRequestListener {
    void onHeaders(int status, Map<String, String> headers);

    void onData(String data);

    void onError(String message);

    void onCompletion();
}
