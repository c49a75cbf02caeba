/*
 * Shows a course page from the "Url" extra in a bridge-enabled WebView, under the "title" extra or
 * a fixed fallback title. init loads the URL and exposes a JavaScript object named "yxt.biz.util"
 * whose uploadImage only writes a log. It then applies settings like the shop web screen, except
 * that all mixed content is blocked. The on-screen back button and the hardware back key both go
 * through WebBack, which steps back through the WebView history before closing the activity.
 */
package com.elvatro.partner.activity;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.utils.extend.StringKt;
import com.elvatro.partner.utils.view.FixLollipopWebView;

public class YunSchoolActivity extends BaseMvpActivity {

    private FixLollipopWebView webView;
    private String url;

    @Override
    protected int getContentView() {
        return R.layout.activity_yun_school;
    }

    @Override
    public void init() {
        aq.id(R.id.back).clicked(view -> {
            WebBack();
            ClickTracker.trackViewOnClick(view);
        });
        url = getIntent().getStringExtra("Url");

        String title = StringKt.defaultJava(getIntent().getStringExtra("title"), "学习课堂");

        aq.id(R.id.title).text(title);


        // The page loads before the WebView client, chrome client and settings below are applied.
        webView = findViewById(R.id.webView);
        webView.loadUrl(url);
        webView.addJavascriptInterface(new Object() {
            public void uploadImage(Object o) {
                Log.e("debug", "拍照");
            }

        }, "yxt.biz.util");

        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());
        // 获得webview.getSetting()
        WebSettings webSettings = webView.getSettings();
        // 允许使用localStorage/sessionStorage
        webSettings.setDomStorageEnabled(true);
        // 8M缓存
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 获得缓存路径
        String appCachePath = getApplicationContext().getDir("cache",
                Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // 设置缓存模式为默认
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Never-allow mode blocks HTTP resources on an HTTPS page, stricter than WebActivity's
            // compatibility mode.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://捕捉返回键
                WebBack();
                break;
        }
        // Only the back key is acted on; every key returns false without calling super.onKeyDown.
        return false;
    }

    /**
     * 返回上一页
     */
    protected void WebBack() {
        // Each press goes back one page in the WebView history, and the activity closes once no
        // earlier page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Keeps BridgeWebViewClient's behaviour; its request interception only delegates to super.
     */
    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        public void uploadImage(Object hashMap) {

            Log.e("debug", "upLoadImage");
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }
}
