package com.elvatro.partner.http;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.utils.SHOPSetting;

import java.io.File;
import java.util.Map;

/**
 * Uploads picture files as a multipart POST. The reply is the usual envelope with the picture URL
 * in data; on code 200 the URL (String) is sent to the handler as message 16. A failed upload
 * sends nothing.
 */
public class ArrivateUpload {
    private final String url;
    private final Map<String, String> texts;
    private final Map<String, File> files;
    private final Handler handler;

    public ArrivateUpload(String url, Map<String, String> texts, Map<String, File> files, Handler handler) {
        this.url = url;
        this.texts = texts;
        this.files = files;
        this.handler = handler;
    }

    public void start() {
        send(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                reply(response);
            }
        });
    }

    /**
     * Posts the texts and files; the callback's type says how the reply is parsed.
     */
    protected <T> void send(Callback<LzyResponse<T>> callback) {
        HttpParams params = new HttpParams();
        for (Map.Entry<String, String> text : texts.entrySet()) {
            params.put(text.getKey(), text.getValue());
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            params.put(file.getKey(), file.getValue());
        }
        OkGo.<LzyResponse<T>>post(url).params(params).execute(callback);
    }

    protected <T> void reply(Response<LzyResponse<T>> response) {
        if (response.body().code == 200) {
            handler.sendMessage(handler.obtainMessage(SHOPSetting.HANDLE_NET_UPPICSUCCESS, response.body().data));
        }
    }
}
