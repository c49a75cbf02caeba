// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;

/**
 * Hands a route to the Baidu Maps app through its public URI scheme.
 */
public class BaiduMapRoutePlan {

    /**
     * Opens a driving route from the start to the end point (bd09ll coordinates) in the Baidu
     * Maps app; throws when no installed app answers the request.
     */
    public static void openBaiduMapDrivingRoute(RouteParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + point(option.getStartPoint())
                + "&destination=" + point(option.getEndPoint())
                + "&coord_type=bd09ll&mode=driving&src=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Maps app not installed");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String point(LatLng p) {
        return p.latitude + "," + p.longitude;
    }
}
