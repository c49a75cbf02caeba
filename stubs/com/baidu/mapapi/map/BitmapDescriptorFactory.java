// Stand-in for the Baidu map SDK (not served by any registry): draws no map; markers are small
// tappable views in the MapView.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
