// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

/**
 * A point of interest of the base map that was tapped.
 */
public class MapPoi {
}
