package com.elvatro.partner;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.elvatro.partner.activity.location.LocationService;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Application object named in the manifest. It is reachable anywhere through getInstance, so
 * helpers without an Activity (NetUtils, ToastUtils, JsonUtil) can use it as their context.
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * One location service for the whole app. Screens take this instance instead of making their
     * own, so starting and stopping it anywhere affects every screen.
     */
    public LocationService locationService;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every request goes through OkGo, which sends it with this client.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        OkGo.getInstance().init(this);
        OkGo.getInstance().setOkHttpClient(okHttpClient);
        locationService = new LocationService(getApplicationContext());
    }
}
