/*
 * Shows a logistics page in a WebView. The URL and an optional title come from the launching
 * Intent. For URLs on the shop's own domain, the user id, token and order type are posted as form
 * data; any other URL is loaded with a plain GET. The WebView settings are applied after loading
 * has started. The toolbar back button and the hardware back key both go through WebBack: when the
 * page URL contains "cangoback", the page is asked to step back itself; otherwise the activity
 * closes.
 */
package com.elvatro.partner.activity.order;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.FixLollipopWebView;

import java.util.HashMap;
import java.util.Locale;

import org.apache.http.util.EncodingUtils;

public class TransportWebActivity extends BaseMvpActivity {

    //简单物流页面
    private FixLollipopWebView webView;
    private String url;

    @Override
    protected int getContentView() {
        return R.layout.webview;
    }

    @Override
    public void init() {
        aq.id(R.id.back).clicked(v -> {
            WebBack();
            ClickTracker.trackViewOnClick(v);
        });
        //取出字符串
        url = getIntent().getStringExtra("Url");
        Log.e("WebActivity", url);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            aq.id(R.id.title).text(title);
        }
        webView = findViewById(R.id.webview01);
        HashMap<String, String> map = new HashMap<>();
        map.put("rg_ver", "2.3.0");
        map.put("rg_id", "android");
        // Only a matching host gets the user id and token in the request body; every other URL is
        // loaded without them.
        if (isShopHost(url)) {
            map.put("user_id", user.getUserId());
            map.put("token", user.getAccess_token());
            map.put("order_type", SHOPSetting.ordertype);
            // WebActivity.postData turns the parameter map into the string that is sent as the
            // POST body.
            String str = WebActivity.postData(map);
            webView.postUrl(url, EncodingUtils.getBytes(str, "BASE64"));
        } else {
            webView.loadUrl(url);
        }
        // The view is passed to the jsbridge client as a BridgeWebView, so FixLollipopWebView has
        // to be one.
        webView.setWebViewClient(new MyWebViewClient(webView));
        webView.setWebChromeClient(new WebChromeClient());
        WebSettings webSettings = webView.getSettings();
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //设置缓存
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        //设置允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        //设置缓存模式,一共有四种模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on, HTTP subresources are blocked on HTTPS pages.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }

    /**
     * True only for the exact shop domain or one of its subdomains. The host is lower-cased with
     * Locale.ROOT, so letter case and device locale do not change the result. A host that just
     * ends with the domain text, with no dot before it, is rejected. A URL with no host, such as a
     * relative path, gives null and so false.
     */
    private static boolean isShopHost(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("ruigushop.com") || host.endsWith(".ruigushop.com");
    }

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        /**
         * Every request is passed to the bridge client unchanged.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the key event unconsumed, even after WebBack has run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebBack();
        }
        return false;
    }

    protected void WebBack() {
        // Only URLs containing "cangoback" hand the back step to the page; all others close the
        // activity at once.
        if (webView.getUrl() != null && webView.getUrl().contains("cangoback")) {
            // Posting queues the script call on the WebView's thread.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        finish();
                    } else {
                        // 页面的goback()返回"false"时表示页面自身无法再后退
                        webView.evaluateJavascript("javascript:goback()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                // The callback gets the script's result as a JSON string, so a
                                // JavaScript false arrives as "false". Any other result, including
                                // null, keeps the activity open and leaves navigation to the page.
                                if (value != null && value.equals("false")) {
                                    finish();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            finish();
        }
    }
}
