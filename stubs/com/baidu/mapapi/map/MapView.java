// Stand-in for the Baidu map SDK (not served by any registry): draws no map; markers are small
// tappable views in the MapView.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The map view: child 0 is the (empty) map surface, child 1 the provider logo, which the app
 * removes with removeViewAt(1). Each Marker added through the BaiduMap is a small view of its
 * icon, laid out in rows from the top left (no map, so not at its position); the shown
 * InfoWindow's view sits at the bottom.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final Map<Overlay, View> markerViews = new LinkedHashMap<>();
    private View infoWindowView;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        addView(new View(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ImageView(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    void addMarker(Marker marker, OnClickListener onTap) {
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        int index = markerViews.size();
        ImageView view = new ImageView(getContext());
        if (marker.icon != null) {
            view.setImageResource(marker.icon.resourceId);
        }
        view.setOnClickListener(onTap);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = index % 10 * size;
        params.topMargin = index / 10 * size;
        addView(view, params);
        markerViews.put(marker, view);
    }

    void removeMarker(Overlay overlay) {
        View view = markerViews.remove(overlay);
        if (view != null) {
            removeView(view);
        }
    }

    void removeMarkers() {
        for (View view : markerViews.values()) {
            removeView(view);
        }
        markerViews.clear();
    }

    /** Shows this view as the popup in place of the shown one; null removes it. */
    void showInfoWindow(View view) {
        if (infoWindowView != null) {
            removeView(infoWindowView);
        }
        infoWindowView = view;
        if (view != null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM));
        }
    }
}
