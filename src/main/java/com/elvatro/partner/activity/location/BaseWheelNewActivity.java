/*
 * Base activity for a four-level area picker shown in a BottomDialog. The level requests
 * getProvinceList, getRegionList, getCityList and getTownList call GetLocationPresenter. Its
 * replies come back through the GetLocation* callbacks and are posted as messages 0 to 3 to the
 * dialog's own handler. On a pick, the codes and names are copied into the protected fields, saved
 * with MyTool under "WheelData", and passed to the subclass through WheelSelected. The flags
 * isAllLocation, onlyCity and isOnlyRegion choose the endpoint and whether the lower levels are
 * fetched at all.
 */
package com.elvatro.partner.activity.location;

import android.graphics.Region;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Provience;
import com.elvatro.partner.model.WheelData;
import com.elvatro.partner.utils.MyTool;
import com.smarttop.library.bean.City;
import com.smarttop.library.bean.WheelCode;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮式基类
 */
public abstract class BaseWheelNewActivity extends BaseMvpActivity implements AddressSelector.OnDialogCloseListener, GetLocationView {
    //返回的一级地区
    protected List<Provience> provinceList = new ArrayList<>();
    /**
     * Names start as empty strings but become a single space when a level is left unpicked in
     * onAddressSelected.
     */
    protected String mCurrentProviceName = "";
    protected String mCurrentProviceCode;

    //返回的二级地区
    protected List<Region> regionList = new ArrayList<>();
    protected String mCurrentRegionName = "";
    protected String mCurrentRegionCode;

    //返回的三级地区
    protected List<City> cityList = new ArrayList<>();
    protected String mCurrentCityName = "";
    protected String mCurrentCityCode;
    //返回的四级地区
    protected String mCurrentTownName;
    protected String mCurrentTownCode = "";
    @PresenterVariable
    protected GetLocationPresenter mGetLocationPresenter;

    private BottomDialog dialog;
    /**
     * The first ShowWheel replaces this with the dialog's handler. Messages posted before then go
     * to this plain Handler, whose default handling does nothing.
     */
    private Handler locationhandler = new Handler();
    /**
     * When true, every level is fetched with GetAllLocation instead of GetLocation.
     */
    public Boolean isAllLocation = false;
    //控制是否需要省市级三级地址
    public Boolean onlyCity = false;
    //控制是否需要只需要省市二级地址,优先与onlyCity
    public Boolean isOnlyRegion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //三级联动获取数据绑定
        mGetLocationPresenter = new GetLocationPresenter();
        mGetLocationPresenter.attachView(this, this);
    }

    @Override
    public void init() {
    }

    //显示三级联动
    protected void ShowWheel() {
        ShowWheel(0);
    }

    //显示三级联动
    protected void ShowWheel(int confirmStatus) {
        // An existing dialog is only reshown, so a confirmStatus passed on a later call is ignored
        // until dialogReStart clears the dialog.
        if (dialog != null) {
            dialog.show();
            return;
        }
        dialog = new BottomDialog(this);
        // From here on, the GetLocation* callbacks post into the dialog, so server replies reach
        // the picker only once the dialog exists.
        locationhandler = dialog.getHandler();
        dialog.setConfirmStatus(confirmStatus);
        dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(WheelCode province, com.smarttop.library.bean.WheelCode region, WheelCode city, WheelCode Town) {
                // An unpicked (null) level is stored as an empty code and a single-space name
                // rather than as null.
                mCurrentProviceCode = province == null ? "" : province.getCode();
                mCurrentRegionCode = region == null ? "" : region.getCode();
                mCurrentCityCode = city == null ? "" : city.getCode();
                mCurrentProviceName = province == null ? " " : province.getName();
                mCurrentRegionName = region == null ? " " : region.getName();
                mCurrentCityName = city == null ? " " : city.getName();
                mCurrentTownCode = Town == null ? "" : Town.getCode();
                mCurrentTownName = Town == null ? " " : Town.getName();
                WheelData wheelData = new WheelData();
                wheelData.setProvienceCode(mCurrentProviceCode);
                wheelData.setProvienceName(mCurrentProviceName);
                wheelData.setRegionCode(mCurrentRegionCode);
                wheelData.setRegionName(mCurrentRegionName);
                wheelData.setCityLocationCode(mCurrentCityCode);
                wheelData.setCityLocationName(mCurrentCityName);
                wheelData.setTownLocationCode(mCurrentTownCode);
                wheelData.setTownLocationName(mCurrentTownName);
                // The pick is persisted under the key "WheelData" before the subclass hook runs.
                MyTool.save(wheelData, getBaseContext(), "WheelData");
                WheelSelected();
                if (BaseWheelNewActivity.this.dialog != null) {
                    BaseWheelNewActivity.this.dialog.dismiss();
                }
            }
        });
        dialog.setDialogDismisListener(this);
        dialog.setTextSize(14);
        dialog.setIndicatorBackgroundColor(android.R.color.holo_blue_light);
        dialog.setTextSelectedColor(R.color.ruigutext1);
        dialog.setTextUnSelectedColor(R.color.ruigutext3);
        dialog.setSelectorAreaPositionListener(new AddressSelector.onSelectorAreaPositionListener() {
            @Override
            public void selectorAreaPosition(int provincePosition, int cityPosition, int countyPosition, int TownPostion) {
            }
        });
        dialog.show();
    }

    //显示三级联动--三级地址
    protected void ShowWheelOnlyCity() {
        // Nothing in this class sets onlyCity back to false, so later ShowWheel calls on this
        // activity also skip the town request.
        onlyCity = true;
        ShowWheel();
    }

    //选取结束，触发的回调
    protected abstract void WheelSelected();


    /**接口实现***/
    @Override
    public void GetLocationProvince(List<WheelCode> data) {
        // Message what values 0 to 3 mark province, region, city and town data for the dialog's
        // handler.
        locationhandler.sendMessage(
                Message.obtain(locationhandler, 0, data));
    }

    @Override
    public void GetLocationRegion(List<WheelCode> data) {
        locationhandler.sendMessage(
                Message.obtain(locationhandler, 1, data));

    }

    @Override
    public void GetLocationCity(List<WheelCode> data) {
        locationhandler.sendMessage(
                Message.obtain(locationhandler, 2, data));
    }

    @Override
    public void GetLocationTown(List<WheelCode> data) {
        locationhandler.sendMessage(
                Message.obtain(locationhandler, 3, data));
    }


    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Dropping the dialog makes the next ShowWheel build a fresh one, with a new handler and the
     * confirmStatus given then.
     */
    public void dialogReStart() {
        dialog = null;
    }


    @Override
    public void getProvinceList() {
        if (isAllLocation) {
            // Level "1" with parent code "0" asks for the top-level list; the other levels pass
            // the parent's code.
            mGetLocationPresenter.GetAllLocation(user, "1", "0");
        } else {
            mGetLocationPresenter.GetLocation(user, "1", "0");
        }
    }

    @Override
    public void getRegionList(String provinceId) {
        if (isAllLocation) {
            mGetLocationPresenter.GetAllLocation(user, "2", provinceId);
        } else {
            mGetLocationPresenter.GetLocation(user, "2", provinceId);
        }
    }

    @Override
    public void getCityList(String regionId) {
        // With isOnlyRegion set, no city request is made. Instead an empty list is posted at once
        // with what 3, the same value the town reply uses.
        if (isOnlyRegion == false) {
            if (isAllLocation) {
                mGetLocationPresenter.GetAllLocation(user, "3", regionId);
            } else {
                mGetLocationPresenter.GetLocation(user, "3", regionId);
            }
        } else {
            locationhandler.sendMessage(
                    Message.obtain(locationhandler, 3, new ArrayList<>()));
        }
    }

    @Override
    public void getTownList(String cityId) {
        // With onlyCity set, the town level receives an empty list instead of a server request.
        if (onlyCity == false) {
            if (isAllLocation) {
                mGetLocationPresenter.GetAllLocation(user, "4", cityId);
            } else {
                mGetLocationPresenter.GetLocation(user, "4", cityId);
            }
        } else {
            locationhandler.sendMessage(
                    Message.obtain(locationhandler, 3, new ArrayList<>()));
        }
    }
}
