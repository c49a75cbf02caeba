package com.elvatro.partner.http;

import android.os.Handler;

import com.elvatro.partner.model.DBUpPicUrl;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.Map;

/**
 * Uploads picture files as a multipart POST, like ArrivateUpload, to the endpoint that also
 * returns an image id. The reply is the usual envelope with {imgId, url} in data; on code 200 that
 * DBUpPicUrl is sent to the handler as message 16. A failed upload sends nothing.
 */
public class ArrivateUploadHasId extends ArrivateUpload {

    public ArrivateUploadHasId(String url, Map<String, String> texts, Map<String, File> files, Handler handler) {
        super(url, texts, files, handler);
    }

    @Override
    public void start() {
        send(new Callback<LzyResponse<DBUpPicUrl>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DBUpPicUrl>> response) {
                reply(response);
            }
        });
    }
}
