package com.elvatro.partner.activity;

import android.view.View;
import android.webkit.WebView;

import com.elvatro.partner.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;

import org.json.JSONObject;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.Dispatcher;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/**
 * Steps the app-shell tests share: a tap inside a dialog, a sent field, settling the calls, a
 * web page calling a native handler.
 */
public final class Steps {
    private Steps() {
    }

    /** Taps the shown text under root (a dialog's decor view) as TestBackend.tap does. */
    public static void tap(View root, String text) {
        View view = TestBackend.findText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text \"" + text + "\"");
        }
        while (!view.hasOnClickListeners()) {
            if (!(view.getParent() instanceof View)) {
                throw new AssertionError("nothing listens for a tap on \"" + text + "\"");
            }
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The value of name in a query string or form body ("a=1&b=2"), or null. */
    public static String param(String encoded, String name) {
        if (encoded == null) {
            return null;
        }
        for (String pair : encoded.split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** The text of a top-level field of a JSON body, or null. */
    public static String field(String json, String name) {
        JsonElement value = JsonParser.parseString(json).getAsJsonObject().get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Runs the main looper until no request is in flight and every reply has been handled. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        TestBackend.await(10000, () -> {
            ShadowLooper.idleMainLooper();
            return calls.runningCallsCount() + calls.queuedCallsCount() == 0
                    && ShadowLooper.shadowMainLooper().isIdle();
        });
    }

    /**
     * What a loaded page does with WebViewJavascriptBridge.callHandler(handler, data, callback):
     * the page finishes loading (the bridge is installed), then its message reaches the native
     * side. The answer, if any, is in the web view's last evaluated script, under callbackId.
     */
    public static void fromPage(WebView view, String handler, String data, String callbackId) throws Exception {
        Shadows.shadowOf(view).getWebViewClient().onPageFinished(view, Shadows.shadowOf(view).getLastLoadedUrl());
        JSONObject message = new JSONObject().put("handlerName", handler).put("data", data).put("callbackId", callbackId);
        Object page = Shadows.shadowOf(view).getJavascriptInterface("__JsBridgeNative");
        page.getClass().getMethod("send", String.class).invoke(page, message.toString());
        ShadowLooper.idleMainLooper();
    }
}
