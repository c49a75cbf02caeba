// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

/**
 * Describes an overlay; BaiduMap.addOverlay turns it into the Overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
