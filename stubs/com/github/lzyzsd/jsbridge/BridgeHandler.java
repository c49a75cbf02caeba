// Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (1.0.x API; not served by any
// registry): a native handler the page reaches with WebViewJavascriptBridge.callHandler(name, data,
// callback). data is the page's data as text (objects arrive as JSON); function answers the page.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
