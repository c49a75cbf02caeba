// Stand-in for the OkGo HTTP library (not served by any registry): one HTTP request, built and sent
// through okhttp3 with the client of OkGo.getInstance().
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    /**
     * Adds all values of params; a key given again replaces the earlier value.
     */
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    /**
     * Sets a header, replacing an earlier value of the same name. A null value is not sent.
     */
    public R headers(String key, String value) {
        if (value != null) {
            headers.put(key, value);
        }
        return (R) this;
    }

    /**
     * Sends the request asynchronously. On the main thread: onStart, then the okhttp request is
     * built (so what onStart adds is sent) and queued. The response is converted on the okhttp
     * thread; onSuccess or onError and then onFinish run on the main thread. HTTP 404 and 5xx, a
     * failing conversion, a failed connection and a URL okhttp rejects all go to onError.
     */
    public void execute(Callback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> {
            callback.onStart(this);
            okhttp3.Request request;
            try {
                request = generateRequest(new okhttp3.Request.Builder().headers(Headers.of(headers)));
            } catch (IllegalArgumentException e) {
                callback.onError(Response.error(e, null));
                callback.onFinish();
                return;
            }
            OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    mainHandler.post(() -> {
                        callback.onError(Response.error(e, null));
                        callback.onFinish();
                    });
                }

                @Override
                public void onResponse(Call call, okhttp3.Response rawResponse) {
                    Response<T> response;
                    int code = rawResponse.code();
                    try {
                        if (code == 404 || code >= 500) {
                            response = Response.error(new IOException("HTTP " + code + " " + rawResponse.message()), rawResponse);
                        } else {
                            response = Response.success(callback.convertResponse(rawResponse), rawResponse);
                        }
                    } catch (Throwable t) {
                        response = Response.error(t, rawResponse);
                    } finally {
                        rawResponse.close();
                    }
                    Response<T> result = response;
                    mainHandler.post(() -> {
                        if (result.getException() == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                        callback.onFinish();
                    });
                }
            });
        });
    }

    /**
     * Completes the builder (which already holds the headers) with URL, method and body.
     */
    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * The URL with the text params appended to its query, each value URL-encoded.
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }
}
