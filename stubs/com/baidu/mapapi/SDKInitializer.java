// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context applicationContext;

    /**
     * Must run before any map view is created; the stand-in only keeps the context.
     */
    public static void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }
}
