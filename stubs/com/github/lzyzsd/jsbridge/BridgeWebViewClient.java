// Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (1.0.x API; not served by any
// registry): the WebViewClient that installs the page side of the bridge (window.WebViewJavascriptBridge)
// each time a page finishes loading. Subclasses that override onPageFinished must call super.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
