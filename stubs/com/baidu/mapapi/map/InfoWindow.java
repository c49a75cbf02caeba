// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * A popup view pinned to a map point, shifted yOffset pixels on the y axis. Nothing is drawn, so
 * none of it is kept.
 */
public class InfoWindow {

    public InfoWindow(View view, LatLng position, int yOffset) {
    }
}
