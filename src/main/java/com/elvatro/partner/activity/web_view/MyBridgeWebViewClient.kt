package com.elvatro.partner.activity.web_view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.github.lzyzsd.jsbridge.BridgeWebViewClient

/**
 * The bridge's WebViewClient that also reports page loads to the screen (it stops its pull-to-
 * refresh when a page finishes). Web links load in the WebView; links of other schemes (tel:,
 * mailto:, app links) are handed to the app that handles them.
 */
class MyBridgeWebViewClient(
    webView: BridgeWebView,
    private val context: Context,
    private val onLoadJSListener: OnLoadJSListener
) : BridgeWebViewClient(webView) {

    interface OnLoadJSListener {
        fun onLoadStart()

        fun onLoadFinished()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        onLoadJSListener.onLoadStart()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // super installs the JS bridge in the page.
        super.onPageFinished(view, url)
        onLoadJSListener.onLoadFinished()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val uri = request?.url ?: return false
        // super handles the JS bridge's own URLs.
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true
        }
        val scheme = uri.scheme?.lowercase()
        if (scheme == "http" || scheme == "https") {
            return false
        }
        // A scheme no installed app handles is dropped rather than loaded as a broken page.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
        return true
    }
}
