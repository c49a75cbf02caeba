// Stand-in for the OkGo HTTP library (not served by any registry): a request with a body (POST,
// PUT). The body is the upJson text if set, else the params: multipart when they hold files, a
// URL-encoded form otherwise.
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@SuppressWarnings("unchecked")
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.get("application/json;charset=utf-8");
    private static final MediaType MEDIA_TYPE_STREAM = MediaType.get("application/octet-stream");

    private String json;

    protected BodyRequest(String url) {
        super(url);
    }

    /**
     * Sends json as the body (application/json); the params are then not sent.
     */
    public R upJson(String json) {
        this.json = json;
        return (R) this;
    }

    protected RequestBody generateRequestBody() {
        if (json != null) {
            return RequestBody.create(json, MEDIA_TYPE_JSON);
        }
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
            File file = entry.getValue();
            String contentType = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = contentType == null ? MEDIA_TYPE_STREAM : MediaType.get(contentType);
            multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
        }
        return multipart.build();
    }
}
