/*
 * Shows a store's location before and after a modification as two markers on a map centred on the
 * new position. The four coordinates arrive as string extras and are parsed with
 * Double.parseDouble, so each must be present and numeric. init must read the extras, find the
 * container, build the map and only then add the markers, because each step uses fields the
 * previous one set. The map view's resume, pause and destroy calls follow the activity's own
 * lifecycle.
 */
package com.elvatro.partner.activity.storealter;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.utils.ToastUtils;

public class StoreAlterLocationActivity extends BaseMvpActivity {
    private LinearLayout mapLayout;
    private String afterLng;
    private String afterLat;
    private String beforeLng;
    private String beforeLat;

    @Override
    protected int getContentView() {
        return R.layout.store_alter_location;
    }

    @Override
    public void init() {
        initMenu("门店位置信息","");
        afterLat = getIntent().getStringExtra("afterLat");
        afterLng = getIntent().getStringExtra("afterLng");
        beforeLat = getIntent().getStringExtra("beforeLat");
        beforeLng = getIntent().getStringExtra("beforeLng");
        initData();
        initMap();
        setStoreMap();
        // Strings are compared, not numbers, so "30.1" and "30.10" count as changed even though
        // they parse to the same value.
        if(afterLat.equals(beforeLat) && afterLng.equals(beforeLng)){
            ToastUtils.showToastCenter("门店经纬度未被修改");
        }
    }

    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions();
        //显示指南针图标
        options.compassEnabled(true);
        //显示放大缩小按钮
        options.zoomControlsEnabled(true);
        //显示比例尺
        options.scaleControlEnabled(true);
        // The map is built in code and added to the container found in initData, so initData must
        // run first.
        mMapView = new MapView(this,options);
        mapLayout.addView(mMapView);

        mBaiduMap = mMapView.getMap();

        //去除baidu的logo
        mMapView.removeViewAt(1);
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Centres on the new coordinates at zoom 14, with latitude first in LatLng.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(afterLat),Double.parseDouble(afterLng)), 14f));
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all"); // 返回的定位结果包含地址信息
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        //可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，设置是否需要位置语义化结果，可以在BDLocation. getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(true);
        //设置1S/次频率
        option.setScanSpan(1000);
    }

    private void initData() {
        mapLayout = (LinearLayout) findViewById(R.id.map);
    }

    private void setStoreMap() {
        Bundle afterBundle = new Bundle();
        Bundle beforeBundle = new Bundle();
        // Separate icons let old and new positions be told apart; the bundles attached as extra
        // info are empty.
        LatLng afterLL = new LatLng(Double.parseDouble(afterLat),Double.parseDouble(afterLng));
        LatLng beforeLL = new LatLng(Double.parseDouble(beforeLat),Double.parseDouble(beforeLng));
        BitmapDescriptor ic_location_after = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_after);
        BitmapDescriptor ic_location_before = BitmapDescriptorFactory.fromResource(R.mipmap.ic_location_before);
        OverlayOptions mc_after = new MarkerOptions().position(afterLL).icon(ic_location_after).extraInfo(afterBundle);
        OverlayOptions mc_before = new MarkerOptions().position(beforeLL).icon(ic_location_before).extraInfo(beforeBundle);
        mBaiduMap.addOverlay(mc_after);
        mBaiduMap.addOverlay(mc_before);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map view, which initMap creates during init.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Set in initMap and used by setStoreMap to add the markers.
     */
    BaiduMap mBaiduMap;
    MapView mMapView = null;
}
