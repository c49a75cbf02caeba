// Stand-in for the JsBridge library com.github.lzyzsd.jsbridge (1.0.x API; not served by any
// registry): a WebView that talks to its page through window.WebViewJavascriptBridge.
// Page side (installed by BridgeWebViewClient.onPageFinished, then the document gets the
// "WebViewJavascriptBridgeReady" event): init(handler), send(data, cb), registerHandler(name, fn),
// callHandler(name, data, cb). Page -> native: the script posts JSON messages to a Java object added
// with addJavascriptInterface; {handlerName, data, callbackId} runs the handler registered here with
// registerHandler and its CallBackFunction answers {responseId, responseData}; {responseId,
// responseData} answers an earlier callHandler. Native -> page: the same JSON messages, delivered by
// evaluateJavascript. Messages sent before the first page has the bridge wait until it is installed.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    /** Name of the Java object the page script posts its messages to. */
    static final String NATIVE_OBJECT = "__JsBridgeNative";

    private static final String TAG = "BridgeWebView";

    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=1;"
            + "function post(message,callback){"
            + "if(callback){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=callback;message.callbackId=id;}"
            + "window." + NATIVE_OBJECT + ".send(JSON.stringify(message));}"
            + "function handle(json){"
            + "var message=JSON.parse(json);"
            + "if(message.responseId){var cb=callbacks[message.responseId];"
            + "if(cb){delete callbacks[message.responseId];cb(message.responseData);}return;}"
            + "var respond=message.callbackId?function(data){post({responseId:message.callbackId,responseData:data});}:function(){};"
            + "var handler=message.handlerName?handlers[message.handlerName]:bridge._messageHandler;"
            + "if(handler){handler(message.data,respond);}}"
            + "var bridge={"
            + "init:function(messageHandler){bridge._messageHandler=messageHandler;},"
            + "send:function(data,callback){post({data:data},callback);},"
            + "registerHandler:function(name,handler){handlers[name]=handler;},"
            + "callHandler:function(name,data,callback){post({handlerName:name,data:data},callback);},"
            + "_handleMessageFromNative:handle};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=bridge;"
            + "document.dispatchEvent(e);"
            + "var pending=window.__jsBridgePending||[];window.__jsBridgePending=null;"
            + "for(var i=0;i<pending.length;i++){handle(pending[i]);}"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Messages to the page held until the bridge script first runs; null afterwards. */
    private List<String> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeEndpoint(), NATIVE_OBJECT);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /**
     * Makes handler answer the page's WebViewJavascriptBridge.callHandler(name, ...).
     */
    public void registerHandler(String name, BridgeHandler handler) {
        handlers.put(name, handler);
    }

    /**
     * Calls the page handler registered with WebViewJavascriptBridge.registerHandler(name, fn);
     * callback receives what the page answers.
     */
    public void callHandler(String name, String data, CallBackFunction callback) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", name);
            message.put("data", data);
            if (callback != null) {
                String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
            dispatch(message);
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + name, e);
        }
    }

    /**
     * Installs the page side of the bridge in the loaded page, then delivers the held messages.
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_SCRIPT, null);
        if (startupMessages != null) {
            List<String> held = startupMessages;
            startupMessages = null;
            for (String json : held) {
                deliver(json);
            }
        }
    }

    private void dispatch(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message.toString());
        } else {
            deliver(message.toString());
        }
    }

    private void deliver(String json) {
        // A page that has not run the bridge script yet keeps the message for it.
        evaluateJavascript("(function(m){if(window.WebViewJavascriptBridge){"
                + "WebViewJavascriptBridge._handleMessageFromNative(m);}else{"
                + "(window.__jsBridgePending=window.__jsBridgePending||[]).push(m);}})("
                + JSONObject.quote(json) + ");", null);
    }

    /** Handles one message from the page, on the main thread. */
    private void handleMessageFromPage(String json) {
        try {
            JSONObject message = new JSONObject(json);
            String responseId = text(message, "responseId");
            if (responseId != null) {
                CallBackFunction callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(text(message, "responseData"));
                }
                return;
            }
            final String callbackId = text(message, "callbackId");
            CallBackFunction responder = data -> {
                if (callbackId == null) {
                    return;
                }
                try {
                    JSONObject response = new JSONObject();
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                    dispatch(response);
                } catch (JSONException e) {
                    Log.w(TAG, "response " + callbackId, e);
                }
            };
            String handlerName = text(message, "handlerName");
            BridgeHandler handler = handlerName == null ? null : handlers.get(handlerName);
            if (handler != null) {
                handler.handler(text(message, "data"), responder);
            } else {
                Log.w(TAG, "no handler for " + handlerName);
            }
        } catch (JSONException e) {
            Log.w(TAG, "bad message from page: " + json, e);
        }
    }

    /** A field as text (objects and arrays as JSON), null when absent or null. */
    private static String text(JSONObject message, String key) {
        return message.isNull(key) ? null : message.optString(key);
    }

    /** The Java object the page script posts its messages to (called on a WebView thread). */
    public class NativeEndpoint {
        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(() -> handleMessageFromPage(json));
        }
    }
}
