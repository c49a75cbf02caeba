package com.elvatro.partner.http;

import com.google.gson.Gson;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses the JSON body of a response with Gson into the type the callback declares. Gson's own
 * parse error ("Expected ... but was ... path $...") is passed on unchanged, since
 * BasePresenter.handleError rewords it.
 */
public class JsonConvert<T> implements Converter<T> {

    private final Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.type = clazz;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        T data = new Gson().fromJson(response.body().charStream(), type);
        // An empty body would reach onSuccess as null; it is reported as an error instead.
        if (data == null) {
            throw new IllegalStateException("empty response body");
        }
        return data;
    }
}
