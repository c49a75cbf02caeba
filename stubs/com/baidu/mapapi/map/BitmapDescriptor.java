// Stand-in for the Baidu map SDK (not served by any registry): draws no map; markers are small
// tappable views in the MapView.
package com.baidu.mapapi.map;

/**
 * A marker icon: the resource it was made from, shown by the marker's view.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
