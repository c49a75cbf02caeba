// Stand-in for the Baidu map SDK (not served by any registry): draws no map; markers are small
// tappable views in the MapView.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * The map controller of a MapView: turns overlay options into overlays. Each Marker is shown in
 * the MapView as a small view of its icon; tapping it calls the OnMarkerClickListener with that
 * Marker. showInfoWindow shows the InfoWindow's view in the MapView, hideInfoWindow removes it.
 * clear and removeOverLays remove the markers. Camera and own-position data are dropped, and the
 * map surface reports no taps.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    private final MapView mapView;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        if (overlay instanceof Marker) {
            Marker marker = (Marker) overlay;
            mapView.addMarker(marker, view -> {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            });
        }
        return overlay;
    }

    public void removeOverLays(List<Overlay> list) {
        for (Overlay overlay : list) {
            mapView.removeMarker(overlay);
        }
    }

    public void clear() {
        mapView.removeMarkers();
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
        mapView.showInfoWindow(infoWindow.getView());
    }

    public void hideInfoWindow() {
        mapView.showInfoWindow(null);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
    }
}
