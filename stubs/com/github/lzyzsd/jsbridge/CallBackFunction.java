// Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (1.0.x API; not served by any
// registry): carries a response across the bridge (native answer to a page call, or the page's
// answer to BridgeWebView.callHandler).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
