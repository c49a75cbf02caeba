// Stand-in for the Baidu map SDK (not served by any registry): draws no map; markers are small
// tappable views in the MapView.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A popup view pinned to a map point, shifted yOffset pixels on the y axis. No map is drawn, so
 * only the view is kept; BaiduMap.showInfoWindow shows it in the MapView.
 */
public class InfoWindow {

    private final View view;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
    }

    View getView() {
        return view;
    }
}
