// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    /**
     * Opens the app-store page of the Baidu Maps app; does nothing when no store app is there.
     */
    public static void getLatestBaiduMapApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.baidu.BaiduMap"));
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
