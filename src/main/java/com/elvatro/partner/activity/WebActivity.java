/*
 * Shows a web page in a bridge-enabled WebView. When the URL belongs to the shop domain, init
 * posts the user's id, token and order type as a form body; any other URL loads with a plain GET.
 * init reads the URL and title from the intent, picks POST or GET through isShopUrl, registers two
 * bridge handlers and then configures the WebView settings. The page can later pull the same user
 * fields through getUserForH5, but only while the WebView's current URL still passes isShopUrl.
 * The on-screen back button and the hardware back key both go through WebBack.
 */
package com.elvatro.partner.activity;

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

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.view.FixLollipopWebView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class WebActivity extends BaseMvpActivity {

    /**
     * Assigned in init and read by the bridge handlers and WebBack, so init must run before either
     * back path can fire.
     */
    private FixLollipopWebView webView;
    private String url;

    @Override
    protected int getContentView() {
        return R.layout.webview;
    }

    @Override
    public void init() {
        // The on-screen back button shares WebBack with the hardware back key, and reports the
        // click only after WebBack has run.
        aq.id(R.id.back).clicked(view -> {
            WebBack();
            ClickTracker.trackViewOnClick(view);
        });
        // Page to open, passed under the "Url" extra; it is logged at error level on every start.
        url = getIntent().getStringExtra("Url");
        Log.e(WebActivity.class.getSimpleName(), url);

        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            aq.id(R.id.title).text(title);
        }

        webView = findViewById(R.id.webview01);
        // Only the shop branch uses this map: the two fixed version and platform fields are joined
        // there by the user id, token and order type.
        HashMap<String, String> IdmToken = new HashMap<>();

        IdmToken.put("rg_ver", "2.3.0");
        IdmToken.put("rg_id", "android");
        if (isShopUrl(url)) {
            IdmToken.put("user_id", user.getUserId());
            IdmToken.put("token", user.getAccess_token());
            IdmToken.put("order_type", SHOPSetting.ordertype);
            // postData URL-encodes each pair, so a map holding rg_id=android and rg_ver=2.3.0
            // becomes "rg_id=android&rg_ver=2.3.0", with pairs in HashMap iteration order.
            String postData = postData(IdmToken);
            webView.postUrl(url, EncodingUtils.getBytes(postData, "BASE64"));
        } else {
            webView.loadUrl(url);
        }

        // Replies with a JSON object of user_id, token and order_type. The check reads the
        // WebView's current URL rather than the original one, so a page that has left the shop
        // domain gets no callback at all.
        webView.registerHandler("getUserForH5", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!isShopUrl(webView.getUrl())) {
                    return;
                }

                HashMap<String, String> usermap = new HashMap<>();
                usermap.put("user_id", user.getUserId());
                usermap.put("token", user.getAccess_token());
                usermap.put("order_type", SHOPSetting.ordertype);
                Gson gson = new Gson();
                String userinfo = gson.toJson(usermap);

                function.onCallBack(userinfo);
            }
        });

        webView.registerHandler("fromH5ToNative", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });
        // The client is bound to this BridgeWebView so the bridge library can pass page calls to
        // the registered handlers.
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
        // Mixed-content mode exists only from Lollipop on; compatibility mode lets an HTTPS page
        // load some HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    }

    /**
     * Returns true only for an http or https URL whose host is the shop domain itself or one of
     * its subdomains. For example, a subdomain host under https passes, while an ftp URL, a URL
     * without a host, or an empty or null string returns false.
     */
    private static boolean isShopUrl(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (scheme == null || host == null
                || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
            return false;
        }
        host = host.toLowerCase();
        // The leading dot in the suffix test stops a host that merely ends in the same letters,
        // with no dot before them, from matching.
        return host.equals("ruigushop.com") || host.endsWith(".ruigushop.com");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://捕捉返回键
                WebBack();
                break;
        }
        // Only the back key is acted on, and every key returns false without reaching
        // super.onKeyDown.
        return false;
    }

    /**
     * Closes the activity unless the current URL contains "cangoback". In that case, below
     * JELLY_BEAN_MR2 it still finishes, otherwise it runs the page's goback() and finishes only
     * when the result is the string "false". Any other result, such as "true" or "null", leaves
     * the page open so it can handle the back step itself.
     */
    protected void WebBack() {
        if (webView.getUrl() != null && webView.getUrl().contains("cangoback")) {

            // The script call is queued on the WebView's own message queue instead of running
            // inline.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        finish();
                    } else {
                        webView.evaluateJavascript("javascript:goback()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                if (value != null) {
                                    if (value.equals("false"))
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

    class MyWebViewClient extends BridgeWebViewClient {
        public MyWebViewClient(BridgeWebView webView) {
            super(webView);
        }


        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }
    }

    /**
     * Form body for postUrl: each key and value URL-encoded, pairs joined by "&".
     */
    public static String postData(Map<String, String> params) {
        // Pairs are separated by "&" only after the first one, so an empty map gives an empty
        // string and one entry gives "key=value".
        StringBuilder postBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (postBuilder.length() > 0) {
                postBuilder.append('&');
            }
            postBuilder.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue()));
        }
        return postBuilder.toString();
    }
}
