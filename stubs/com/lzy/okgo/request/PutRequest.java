// Stand-in for the OkGo HTTP library (not served by any registry): PUT with a JSON, form or
// multipart body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.BodyRequest;

public class PutRequest<T> extends BodyRequest<T, PutRequest<T>> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        return builder.url(url).put(generateRequestBody()).build();
    }
}
