// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The map controller of a MapView: turns overlay options into overlays. Nothing is drawn, so
 * camera, own-position data and popup are dropped, and no touch reaches the listeners.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        return options.createOverlay();
    }

    public void removeOverLays(List<Overlay> list) {
    }

    public void clear() {
    }

    public void setMapStatus(MapStatusUpdate update) {
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void showInfoWindow(InfoWindow infoWindow) {
    }

    public void hideInfoWindow() {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }
}
