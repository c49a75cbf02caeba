// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

/**
 * A marker icon. Nothing is drawn, so it keeps nothing of the resource it was made from.
 */
public class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
