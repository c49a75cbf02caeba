// Stand-in for the Baidu map SDK (not served by any registry): plain holder, draws no map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map controller of a MapView: keeps the overlays, camera, own-position data, popup and
 * listeners it is given. Nothing is drawn and no touch reaches the listeners.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;

    BaiduMap() {
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void removeOverLays(List<Overlay> list) {
        overlays.removeAll(list);
    }

    /**
     * Removes every overlay and the popup.
     */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    /**
     * The overlays on the map, oldest first (stand-in only: lets a run see what the app drew).
     */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    public void setMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        this.mapStatus = update;
    }

    /**
     * The last camera change (stand-in only).
     */
    public MapStatusUpdate getMapStatusUpdate() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        this.myLocationData = data;
    }

    public MyLocationData getLocationData() {
        return myLocationData;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        this.infoWindow = null;
    }

    /**
     * The popup shown, or null (stand-in only).
     */
    public InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    /**
     * Stand-in only: the listener a tap on a marker would be reported to.
     */
    public OnMarkerClickListener getOnMarkerClickListener() {
        return markerClickListener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    /**
     * Stand-in only: the listener a tap on the map would be reported to.
     */
    public OnMapClickListener getOnMapClickListener() {
        return mapClickListener;
    }
}
