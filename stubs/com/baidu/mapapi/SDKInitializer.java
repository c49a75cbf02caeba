// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * Must run before any map view is created; the stand-in needs nothing from it.
     */
    public static void initialize(Context context) {
    }
}
