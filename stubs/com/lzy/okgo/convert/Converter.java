// Stand-in for the OkGo HTTP library (not served by any registry): turns the okhttp3 response of a
// request into the value handed to the callback.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /**
     * Runs on the okhttp worker thread. A thrown exception sends the request to onError.
     */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
