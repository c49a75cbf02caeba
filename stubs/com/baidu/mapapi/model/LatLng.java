// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.model;

/**
 * A geographic point in degrees.
 */
public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
