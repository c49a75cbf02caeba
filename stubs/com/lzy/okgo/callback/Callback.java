// Stand-in for the OkGo HTTP library (not served by any registry): the callback a request reports
// to. onStart, onSuccess, onError and onFinish run on the Android main thread; convertResponse runs
// on the okhttp worker thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {

    /**
     * Called before the okhttp request is built, so headers and params added here are sent.
     */
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    /**
     * Called after onSuccess or onError.
     */
    void onFinish();
}
