// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

/**
 * A camera change. Nothing is drawn, so it carries no target or zoom.
 */
public class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
