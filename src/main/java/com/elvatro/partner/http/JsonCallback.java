/*
 * Base OkGo callback that adds common headers and a uniqueId parameter to every request at start,
 * then converts the response with JsonConvert. The target type is taken, in order, from an
 * explicit Type, then from an explicit Class, and otherwise from the subclass's generic type
 * argument, which is read by reflection and cached in type.
 */
package com.elvatro.partner.http;

import android.content.Context;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    private Class<T> clazz;
    private Type type;
    protected Context context;

    public JsonCallback() {
    }
    public JsonCallback(Type type) {
        this.type = type;
    }

    public JsonCallback(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Token and user id are read from SHOPSetting at each request start, so the current values
        // are sent.
        request.headers("content-type", "application/json")
                .params("uniqueId",MyTool.getUniqueId())
                .headers("Authorization", SHOPSetting.TOKEN)
                .headers("rp_id","rp_android")
                .headers("X-UserInfo-UserId",SHOPSetting.UID)
                .headers("X-Display-ChannelCode","RP")
                .headers("rp_ver","2.3.0");
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        if (type == null) {
            if (clazz == null) {
                //如果没有通过构造函数传进泛型,则自动获取泛型
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                JsonConvert<T> convert = new JsonConvert<T>(clazz);
                return convert.convertResponse(response);
            }
        }
        JsonConvert<T> convert = new JsonConvert<T>(type);
        return convert.convertResponse(response);
    }
}
