/*
 * Shows stores on a Baidu map and lets the user narrow them by region or pick stores, either to
 * list them or to add them to a visit plan. init reads the intent extras, builds the map and
 * location client, and asks FindStoreListPresenter for stores; listSuccess then redraws the map
 * with one marker per store. The location listener moves the own-position marker on each fix and
 * centres the camera on the first one. The region dialog requests each address level through
 * GetLocationPresenter, and the results go back to the dialog as handler messages. Tapping a
 * marker opens a popup whose checkbox keeps selectData and storeIds in step.
 */
package com.elvatro.partner.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.GetLocationPresenter;
import com.elvatro.partner.activity.location.GetLocationView;
import com.elvatro.partner.activity.visitplan.VisitPlanDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.ToastUtils;
import com.smarttop.library.bean.WheelCode;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {FindStoreListPresenter.class, GetLocationPresenter.class})
public class FindStoreLocationActivity extends BaseMvpListActivity<CommonAdapter<SaleTraceData>, SaleTraceData>
        implements AddressSelector.OnDialogCloseListener, GetLocationView, FindStoreLocationView {

    //地图操作对象
    BaiduMap mBaiduMap;

    // Built in initMap rather than taken from the layout, so onResume, onPause and onDestroy
    // depend on init having run first.
    MapView mMapView = null;

    // Started in initMap and again on every onResume, and stopped in onPause, so fixes arrive only
    // while the screen is visible.
    private LocationClient mLocationClient;
    public MyLocationListener mMyLocationListener;

    // 是否为第一次定位
    public boolean isFirstLoc = true;

    // Starts at the SHOPSetting coordinate, where the map is first centred; initMyLocation
    // compares each new fix against it to skip redrawing an unchanged position.
    private LatLng oldLocation = new LatLng(SHOPSetting.Latitude, SHOPSetting.Longitude);

    // The own-position marker. Its options are kept so listSuccess can add it again after
    // mBaiduMap.clear() has removed every overlay.
    private Overlay overlay;
    private OverlayOptions myOverlayOption;

    // data holds the last loaded store list; selectData holds the stores ticked in the popup and
    // always changes together with storeIds.
    private ArrayList<SaleTraceData> data = new ArrayList<>();
    private ArrayList<SaleTraceData> selectData = new ArrayList<>();

    // Created on the first ShowWheel call and reused after that, so the handler taken from it
    // stays the same.
    private BottomDialog dialog;
    // region_code and town_code are the only area codes sent by RunAction. They default to empty
    // strings so the request never gets a null; province_code and city_code are only stored.
    private String region_code = "";
    private String province_code;
    private String city_code;
    private String town_code = "";
    private String nameText = "";
    private String mainRole = "";

    // Stays null until the dialog is first shown, and the GetLocation* callbacks post their
    // results to it.
    private Handler handler;

    @PresenterVariable
    private GetLocationPresenter mGetLocationPresenter;
    @PresenterVariable
    private FindStoreListPresenter mFindStoreListPresenter;
    private String groupId;
    private String rpsUserId;
    private String queryType;

    // canSelect shows the checkbox and the selection buttons and switches the store icon; isPlan
    // swaps "select store" for "add to visit plan".
    private boolean canSelect = false;
    private boolean isPlan = false;
    private ArrayList<String> storeIds = new ArrayList<>();
    private String visitPlanId;//拜访计划id
    private ArrayList<String> visitTargetCode;
    private LinearLayout mapLayout;
    // The latest fix from the location listener; setStoreMap moves the camera here after drawing
    // the markers.
    private LatLng userLocation;

    @Override
    protected int getContentView() {
        // 在使用SDK各组件之前初始化context信息
        // 注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(getApplication());
        return R.layout.public_location;
    }

    @Override
    public void init() {
        initMenu("寻找客户地图", "");

        // Null string extras are turned into "" so they can go straight into the store-list
        // request; nameText falls back to a placeholder label.
        canSelect = getIntent().getBooleanExtra("canSelect", false);
        isPlan = getIntent().getBooleanExtra("isPlan", false);
        visitPlanId = getIntent().getStringExtra("visitPlanId");
        visitTargetCode = getIntent().getStringArrayListExtra("visitTargetCode");
        region_code = getIntent().getStringExtra("region_code");
        if (region_code == null) {
            region_code = "";
        }
        town_code = getIntent().getStringExtra("town_code");
        if (town_code == null) {
            town_code = "";
        }
        nameText = getIntent().getStringExtra("nameText");
        if (TextUtils.isEmpty(nameText)) {
            nameText = "筛选可见地区";
        }
        mainRole = getIntent().getStringExtra("mainRole");
        aq.id(R.id.select_location).text("所在地区：" + nameText);

        groupId = getIntent().getStringExtra("groupId");
        if (groupId == null) {
            groupId = "";
        }
        rpsUserId = getIntent().getStringExtra("rpsUserId");
        if (rpsUserId == null) {
            rpsUserId = "";
        }
        queryType = getIntent().getStringExtra("queryType");
        if (queryType == null) {
            queryType = "";
        }

        aq.id(R.id.back).clicked(view -> {
            finish();
            ClickTracker.trackViewOnClick(view);
        });

        // Button rules: when canSelect is false the whole bar is hidden. When it is true,
        // selectStore is hidden for the "rps" role or when isPlan is set, and addVisitPlan is
        // shown only when isPlan is set.
        if (canSelect) {
            aq.id(R.id.btnLayout).visible();
            if ("rps".equals(mainRole)) {
                aq.id(R.id.selectStore).gone();
            }
            if (isPlan) {
                aq.id(R.id.addVisitPlan).visible();
                aq.id(R.id.selectStore).gone();
            } else {
                aq.id(R.id.addVisitPlan).gone();
            }
        } else {
            aq.id(R.id.btnLayout).gone();
        }

        // The selected stores go to SelectStoreListActivity as one serializable ArrayList extra;
        // with nothing ticked the user only gets a toast.
        aq.id(R.id.selectStore).clicked(view -> {
            if (selectData != null && selectData.size() > 0) {
                Intent intent = new Intent(this, SelectStoreListActivity.class);
                intent.putExtra("selectData", selectData);
                startActivity(intent);

            } else {
                toast("未选择客户");
            }
            ClickTracker.trackViewOnClick(view);
        });

        aq.id(R.id.addVisitPlan).clicked(view -> {
            if (storeIds != null && storeIds.size() > 0) {
                // On success the presenter calls addStoreSuccess, which opens the plan detail
                // screen.
                mFindStoreListPresenter.VisitPlanAddStore(storeIds, visitPlanId, visitTargetCode);
            } else {
                toast("未选择客户");
            }
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.select_location).clicked(view -> {
            ShowWheel();
            ClickTracker.trackViewOnClick(view);
        });
        // initData must come before initMap because initMap adds the MapView into mapLayout, and
        // setListener must follow initMap because it registers on mBaiduMap.
        initData();
        initMap();
        setListener();
        // First load: with a region given, stores are fetched at once. With no region, an empty or
        // "rpm" role gets only a prompt to pick one; any other role, such as "rps", fetches with
        // region_code "".
        if (!TextUtils.isEmpty(region_code)) {
            RunAction(page);
        } else if (TextUtils.isEmpty(mainRole) || "rpm".equals(mainRole)) {
            ToastUtils.showToastCenter("请在上方先选择地区");
        } else {
            RunAction(page);
        }
    }

    private void initData() {
        mapLayout = findViewById(R.id.map);
    }

    // Replaces the own-position marker. A point equal to oldLocation, by reference or by
    // coordinates, returns early. Because initMap passes oldLocation itself, that first call
    // returns at once, and the marker first appears on a fix that differs from it.
    private void initMyLocation(LatLng point) {

        if (oldLocation == point) {
            return;
        }
        if (oldLocation.latitude == point.latitude && oldLocation.longitude == point.longitude) {
            return;
        }
        if (overlay != null) {
            ArrayList<Overlay> oList = new ArrayList<>();
            oList.add(overlay);
            mBaiduMap.removeOverLays(oList);
            overlay = null;
        }

        Bundle mbundle = new Bundle();
        // The marker click listener reads this flag to tell the own marker apart from store
        // markers.
        mbundle.putBoolean("isMy", true);  //标记为我的位置

        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.addtrace_icon5);
        //mbundle:覆盖物额外携带的信息
        myOverlayOption = new MarkerOptions().position(point)
                //图标
                .icon(bitmap)
                .extraInfo(mbundle);

        overlay = mBaiduMap.addOverlay(myOverlayOption);

        oldLocation = point;

    }

    private void ShowWheel() {
        if (dialog == null) {
            dialog = new BottomDialog(this);
            handler = dialog.getHandler();
            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(WheelCode province, WheelCode region, WheelCode city, WheelCode Town) {
                    // The callback arguments map onto the fields by position: the region argument
                    // fills city_code and the city argument fills region_code. In the label the
                    // town name sits inside the city branch, so with city null the label ends
                    // after the region name.
                    province_code = province == null ? "" : province.getCode();
                    city_code = region == null ? "" : region.getCode();
                    region_code = city == null ? "" : city.getCode();
                    town_code = Town == null ? "" : Town.getCode();
                    String text = (province == null ? "" : province.getName()) + " " +
                            (region == null ? "" : region.getName()) + " " +
                            (city == null ? "" : city.getName() + " " +
                                    (Town == null ? "" : Town.getName()));
                    aq.id(R.id.select_location).text("所在地区：" + text);
                    // Reloads for the new area. RunAction ignores the page number, so 1 has no
                    // effect.
                    RunAction(1);

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            });
            // The close listener is this activity, whose dialogclose dismisses the dialog.
            dialog.setDialogDismisListener(this);
            dialog.setTextSize(14);
            dialog.setIndicatorBackgroundColor(android.R.color.holo_blue_light);
            dialog.setTextSelectedColor(R.color.ruigutext1);
            dialog.setTextUnSelectedColor(R.color.ruigutext3);

            dialog.setSelectorAreaPositionListener(new AddressSelector.onSelectorAreaPositionListener() {
                @Override
                public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int TownPosition) {

                }
            });
        }
        dialog.show();
    }

    @Override
    public void listSuccess(List<SaleTraceData> locations) {

        // mBaiduMap is normally set by init; initMap is called here only when it is still null.
        if (mBaiduMap == null) {
            initMap();
        }
        // All markers are removed, including the own-position one, so stores from the previous
        // region do not remain. The own-position marker is then added again. The selection lists
        // are emptied with them.
        mBaiduMap.clear();
        if (myOverlayOption != null) {
            overlay = mBaiduMap.addOverlay(myOverlayOption);
        }
        data.clear();
        data.addAll(locations);
        selectData.clear();
        storeIds.clear();

        setStoreMap(data);
    }


    private void initMap() {
        BaiduMapOptions options = new BaiduMapOptions()//设置指南针
                .compassEnabled(true)
                // 设置缩放按钮
                .zoomControlsEnabled(true)
                //设置比例尺
                .scaleControlEnabled(true);
        //初始化布局组件，并生成MapView
        mMapView = new MapView(FindStoreLocationActivity.this,
                options);

        mapLayout.addView(mMapView);
        //获取地图的操作对象
        mBaiduMap = mMapView.getMap();

        //移除MapView的第二个子视图
        mMapView.removeViewAt(1);


        mBaiduMap.setMyLocationEnabled(false);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(oldLocation, 14.0f));
        initMyLocation(oldLocation);
        // 定位初始化
        mLocationClient = new LocationClient(getApplicationContext());
        mMyLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mMyLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setAddrType("all");
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    // Each store becomes a marker that carries the store itself in its extras under
    // "StoreLocation", which the marker click listener reads back. In selection mode every store
    // gets the white icon; otherwise the level picks one of four icons, and a null or unknown
    // level keeps ic_d.
    private void setStoreMap(List<SaleTraceData> list) {

        for (int i = 0; i < list.size(); i++) {
            SaleTraceData locationData = list.get(i);
            //将数据包装
            Bundle mbundle = new Bundle();
            mbundle.putSerializable("StoreLocation", locationData);

            // A store with a null or non-numeric coordinate is skipped.
            LatLng point;
            try {
                point = new LatLng(Double.parseDouble(locationData.getLat()),
                        Double.parseDouble(locationData.getLng()));
            } catch (NumberFormatException | NullPointerException e) {
                continue;
            }

            BitmapDescriptor bitmap = BitmapDescriptorFactory
                    .fromResource(R.mipmap.ic_d);

            if(canSelect){
                bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_store_white_bg);
            }else{
                if (locationData.getLevel() != null) {
                    switch (locationData.getLevel()) {
                        case "甲":
                            bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_a);
                            break;
                        case "乙":
                            bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_b);
                            break;
                        case "丙":
                            bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_c);
                            break;
                        case "丁":
                            bitmap = BitmapDescriptorFactory
                                    .fromResource(R.mipmap.ic_d);
                            break;
                        default:
                            break;
                    }
                }
            }

            //构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(point)
                    //图标
                    .icon(bitmap)
                    //覆盖物携带的信息
                    .extraInfo(mbundle);

            //在地图上添加该覆盖物
            mBaiduMap.addOverlay(option);

        }
        // The camera moves after all markers are added and goes to the last fix, not to the
        // stores.
        MapStatusUpdate update1 = MapStatusUpdateFactory.newLatLngZoom(userLocation, 14.0f);

        if (update1 != null) {
            //镜头移到用户当前位置
            mBaiduMap.animateMapStatus(update1);
        }
    }

    private void setListener() {

        // A tap on the own marker only shows a toast. A tap on a store builds a new popup each
        // time and shows it as the map's info window.
        mBaiduMap.setOnMarkerClickListener(marker -> {
            View popView = LayoutInflater.from(getBaseContext()).inflate(R.layout.location_popwindow, null);
            Bundle bundle = marker.getExtraInfo();
            SaleTraceData location = (SaleTraceData) bundle.getSerializable("StoreLocation");
            boolean isMy = bundle.getBoolean("isMy", false);
            if (isMy) {
                toast("我的位置");
                return true;
            }

            CheckBox checkBox = popView.findViewById(R.id.checkbox);
            if (canSelect) {
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setVisibility(View.GONE);
            }
            // The checked state lives on the store object, so reopening a popup shows earlier
            // choices. It is set before the listener is attached, so it does not count as a new
            // toggle.
            checkBox.setChecked(location.getChecked());

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                LatLng point = new LatLng(Double.parseDouble(location.getLat()),
                        Double.parseDouble(location.getLng()));

                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.mipmap.ic_store_orange_bg);

                // Ticking appends the store and its id; unticking removes the first equal entry
                // from each list. This keeps selectData and storeIds the same length.
                if (isChecked) {
                    location.setChecked(true);
                    selectData.add(location);
                    storeIds.add(location.getStoreId());
                } else {
                    location.setChecked(false);
                    selectData.remove(location);
                    storeIds.remove(location.getStoreId());
                    bitmap = BitmapDescriptorFactory
                            .fromResource(R.mipmap.ic_store_white_bg);
                }

                // A new marker with the orange (ticked) or white icon is drawn on top of the old
                // one. It reuses the same bundle, so tapping it opens the same store.
                if (canSelect) {

                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions().position(point)
                            //图标
                            .icon(bitmap)
                            //覆盖物携带的信息
                            .extraInfo(bundle);

                    //在地图上添加该覆盖物
                    mBaiduMap.addOverlay(option);

                }

                ClickTracker.trackViewOnClick(buttonView);
            });

            aq.id(popView.findViewById(R.id.storeName)).text(location.getStoreName());
            aq.id(popView.findViewById(R.id.storePhone)).text(location.getMobile());
            // The seller's name is appended directly to the group name when present, with no
            // separator.
            if (!TextUtils.isEmpty(location.getSaleUserName())) {
                aq.id(popView.findViewById(R.id.groupName)).text(location.getSaleGroupName() + location.getSaleUserName());
            } else {
                aq.id(popView.findViewById(R.id.groupName)).text(location.getSaleGroupName());
            }

            if (!TextUtils.isEmpty(location.getImgUrl())) {
                aq.id(popView.findViewById(R.id.storeImg)).image(location.getImgUrl());
            }
            aq.id(popView.findViewById(R.id.address)).text(location.getAddress());
            // Tapping the popup opens the store detail screen and passes the store id under the
            // "SalerData" key.
            popView.setOnClickListener(view -> {
                Intent intent = new Intent(this, StoreDetailActivity.class);
                intent.putExtra("SalerData", location.getStoreId());
                startActivity(intent);

                ClickTracker.trackViewOnClick(view);
            });
            // The -50 y offset lifts the popup above the marker's anchor point.
            InfoWindow mInfoWindow = new InfoWindow(popView, marker.getPosition(), -50);
            //显示InfoWindow
            mBaiduMap.showInfoWindow(mInfoWindow);
            return true;
        });

        //对地图的消息监听
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             * @param point 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng point) {
                //隐藏InfoWindow
                mBaiduMap.hideInfoWindow();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             * @param poi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi poi) {

            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        // pageNum is not used; every call fetches the full list for the current user, group, query
        // type and area codes.
        mFindStoreListPresenter.getStoreList(
                rpsUserId,
                groupId,
                queryType,
                region_code,
                town_code
        );
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }


    @Override
    public void GetLocationProvince(List<WheelCode> data) {
        // The message codes 0 to 3 are the province, region, city and town levels. Each message
        // carries the fetched list to the dialog's handler for display.
        handler.sendMessage(Message.obtain(handler, 0, data));
    }

    @Override
    public void GetLocationRegion(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 1, data));
    }

    @Override
    public void GetLocationCity(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 2, data));
    }

    @Override
    public void GetLocationTown(List<WheelCode> data) {
        handler.sendMessage(Message.obtain(handler, 3, data));
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void getProvinceList() {
        // The first argument is the level number from 1 to 4 and the second is the parent code.
        // Provinces use "0" as their parent.
        mGetLocationPresenter.GetLocation(user, "1", "0");
    }

    @Override
    public void getRegionList(String provinceId) {
        mGetLocationPresenter.GetLocation(user, "2", provinceId);
    }

    @Override
    public void getCityList(String regionId) {
        mGetLocationPresenter.GetLocation(user, "3", regionId);
    }

    @Override
    public void getTownList(String cityId) {
        mGetLocationPresenter.GetLocation(user, "4", cityId);
    }

    @Override
    public void addStoreSuccess(String data) {
        // The returned string becomes the visit plan id and is passed on with the chosen store ids
        // and visit targets.
        visitPlanId = data;
        Intent intent = new Intent(this, VisitPlanDetailActivity.class);
        intent.putStringArrayListExtra("storeIds", storeIds);
        intent.putStringArrayListExtra("visitTargets", visitTargetCode);
        intent.putExtra("visitPlanId", visitPlanId);
        intent.putExtra("isDetail", false);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }

    // Receives a fix about every 1000 ms (the scan span set in initMap) while the client is
    // running. It fills userLocation and the map's location data and moves the own-position
    // marker.
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

        @Override
        public void onReceiveLocation(BDLocation location) {

            // Returns early when the map view does not exist yet or the fix is null.
            if (location == null || mMapView == null) {
                return;
            }

            userLocation = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (userLocation != null) {
                initMyLocation(userLocation);
            }

            // Only the first fix moves the camera. Later fixes just move the marker, so they do
            // not undo the user's panning.
            if (isFirstLoc) {
                isFirstLoc = false;

                MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(userLocation, 14.0f);

                if (update != null) {
                    //镜头移到当前定位位置
                    mBaiduMap.animateMapStatus(update);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Restarts the location updates that onPause stopped.
        mLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }


}
