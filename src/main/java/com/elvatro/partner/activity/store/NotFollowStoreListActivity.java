/*
 * Lists the stores nobody follows yet (query type "3") and lets the user narrow them by grade tab,
 * search type, region, or a jump to a map search. Each filter is kept in a field. A change stores
 * the new value and calls onRefresh, and RunAction passes every current filter with the requested
 * page to StoreNewListPresenter. Region choices come from a BottomDialog: it asks through
 * getProvinceList and the related methods, this activity forwards the request to
 * GetLocationPresenter, and the results return to the dialog as handler messages 0 to 3.
 * totalNumbers rewrites the tab titles so the count shows on the current tab.
 */
package com.elvatro.partner.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.location.GetLocationPresenter;
import com.elvatro.partner.activity.location.GetLocationView;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.DialogUtil;
import com.smarttop.library.bean.WheelCode;
import com.smarttop.library.widget.AddressSelector;
import com.smarttop.library.widget.BottomDialog;
import com.smarttop.library.widget.OnAddressSelectedListener;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {StoreNewListPresenter.class, GetLocationPresenter.class})
public class NotFollowStoreListActivity extends BaseMvpListActivity<CommonAdapter<SaleTraceData>, SaleTraceData> implements StoreNewListView, AddressSelector.OnDialogCloseListener, GetLocationView {
    @PresenterVariable
    private StoreNewListPresenter mStoreListPresenter;
    @PresenterVariable
    private GetLocationPresenter mGetLocationPresenter;
    // The region codes start as empty strings, so requests send "" until an address is chosen.
    private String province_code = "";
    private String region_code = "";
    private String city_code = "";
    private String town_code = "";
    private String statisticsType;  //统计类型
    private String groupId; //组织id
    private String rpsUserId;  //用户id
    private BottomDialog dialog;
    // An empty string means no grade filter, which matches the first tab, "全部".
    private String tabStatus = "";
    // This is taken from the address dialog when it is first built, and every GetLocation callback
    // posts into it.
    private Handler handler;
    private String nameText;
    // Stays null until the user picks an entry in the search-type dialog.
    private SearchTypeVO searchVo;
    private String keyword;
    private ArrayList<SearchTypeVO> searchTypeList;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // These are the base tab titles. totalNumbers overwrites one entry with a count, then rebuilds
    // the tabs from this array.
    private String[] mTitles = new String[]{"全部", "甲", "乙", "丙", "丁"};
    private CommonTabLayout mTabLayout_4;
    // Collects the rows chosen by select-all. The row checkbox itself is hidden in initAdapter.
    private List<SaleTraceData> selectlist = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_not_follow_store_list;
    }

    @Override
    public void init() {
        // The extras read below fill statisticsType, groupId and rpsUserId, which RunAction sends
        // with every page request.
        initMenu("未跟进门店", "");

        Intent intent = getIntent();
        statisticsType = intent.getStringExtra("statisticsType");
        groupId = intent.getStringExtra("groupId");
        rpsUserId = intent.getStringExtra("userId");
        aq.id(R.id.button1).visible().clicked(view -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(view);
        });

        item_layout = R.layout.store_new_item;
        initListView(new LinearLayoutManager(this));
        //全选,默认未全选
        aq.id(R.id.allchoice).clicked(view -> {
            // The selection is emptied first so that repeated taps never add duplicates. Checking
            // copies every loaded row and marks each one, while unchecking only clears the marks
            // and leaves the selection empty.
            selectlist.removeAll(selectlist);
            if (aq.id(R.id.allchoice).isChecked()) {
                selectlist.addAll(list);
                for (SaleTraceData data : list) {
                    data.setChecked(true);
                }
            } else {
                for (SaleTraceData data : list) {
                    data.setChecked(false);
                }
            }
            // Redraws every row so the new checked state shows.
            TbaseAdapter.notifyDataSetChanged();
            ClickTracker.trackViewOnClick(view);
        });
        //地图搜索
        aq.id(R.id.searchMap).clicked(view -> {
            MapChoice();
            ClickTracker.trackViewOnClick(view);
        });
        //地址选择
        aq.id(R.id.select_location).clicked(view -> {
            ShowWheel();
            ClickTracker.trackViewOnClick(view);
        });
        initbar();
        // The search types are requested up front so that SearchOrder usually already has them.
        mStoreListPresenter.getStoreSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads each time the screen comes back, for example after returning from the
        // store detail or the map search, and also on first display.
        onRefresh();
    }

    //跳转至地图搜索门店界面
    public void MapChoice() {
        // The map search gets the current region and town codes, the area name and query type "3",
        // so it searches with the same filters.
        Intent intent = new Intent(this, FindStoreLocationActivity.class);
        intent.putExtra("region_code", region_code);
        intent.putExtra("town_code", town_code);
        intent.putExtra("nameText", nameText);
        intent.putExtra("town_code", town_code);
        intent.putExtra("nameText", nameText);
        intent.putExtra("queryType", "3");
        startActivity(intent);
    }

    @Override
    protected void RunAction(int pageNum) {
        //查询类型：3查询未关注门店
        mStoreListPresenter.StoreList(rpsUserId, pageNum, "3", region_code, town_code, groupId, tabStatus, statisticsType, searchVo);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

        // Binds one row. Without a salesperson only the group name shows; otherwise the group and
        // user names are joined by three spaces.
        SaleTraceData data = list.get(position);
        aq.id(holder.getView(R.id.checkbox)).gone();
        aq.id(holder.getView(R.id.storeName)).text(data.getStoreName());
        if (data.getSaleUserName() == null) {
            aq.id(holder.getView(R.id.consignee)).text(data.getSaleGroupName());
        } else {
            aq.id(holder.getView(R.id.consignee)).text(data.getSaleGroupName() + "   " + data.getSaleUserName());
        }
        aq.id(holder.getView(R.id.address)).text(data.getAddress());
        aq.id(holder.getView(R.id.endOrderTime)).text("最后下单时间:" + data.getLastTrxTime());
        aq.id(holder.getView(R.id.lastSignTime)).text("最后登录时间:" + data.getLastSignTime());
        aq.id(holder.getView(R.id.gmv)).text("¥ " + data.getTotalGmv());
        // Natures "1" to "4" each set a badge. Any other value clears the status view's text and
        // background.
        if ("1".equals(data.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FFFFB825"));
            aq.id(holder.getView(R.id.status)).text("公牛店");
        } else if ("2".equals(data.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_blue_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FF16A3FE"));
            aq.id(holder.getView(R.id.status)).text("小型专业店");
        } else if ("3".equals(data.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_orange_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FFFF6C38"));
            aq.id(holder.getView(R.id.status)).text("大型专业店");
        } else if ("4".equals(data.getNature())) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_10);
            aq.id(holder.getView(R.id.status)).textColor(Color.parseColor("#FF58C741"));
            aq.id(holder.getView(R.id.status)).text("批发型店");
        } else {
            aq.id(holder.getView(R.id.status)).background(0);
            aq.id(holder.getView(R.id.status)).text("");
        }
    }

    //bar点击
    private void initbar() {
        // The list is cleared before refilling because totalNumbers calls this method again, and
        // without the clear the tabs would be added twice.
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = this.findViewById(R.id.tl_3);
        mTabLayout_4.setTextUnselectColor(ResourcesCompat.getColor(getResources(), R.color.grey, getTheme()));
        mTabLayout_4.setTextSelectColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setIndicatorWidth(50);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each position maps to the same grade letter as its title, with position 0
                // meaning no filter. A position above 4 leaves tabStatus unchanged before the
                // refresh.
                switch (position) {
                    case 0:
                        tabStatus = "";
                        break;
                    case 1:
                        tabStatus = "甲";
                        break;
                    case 2:
                        tabStatus = "乙";
                        break;
                    case 3:
                        tabStatus = "丙";
                        break;
                    case 4:
                        tabStatus = "丁";
                        break;
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    //搜索筛选
    public void SearchOrder() {
        // The request is asynchronous, so the dialog below opens with whatever list is held now,
        // and the fetched list serves a later open.
        if (searchTypeList == null || searchTypeList.size() == 0) {
            mStoreListPresenter.getStoreSearch();
        }
        // The chosen search type replaces any earlier one and reloads the list.
        DialogUtil.GetSelectDataCallBack<SearchTypeVO> callBack = data -> {
            searchVo = data;
            onRefresh();
        };
        DialogUtil.showGetSearchType(NotFollowStoreListActivity.this, callBack, searchTypeList);
    }

    //展示地址选择页面
    private void ShowWheel() {
        // The dialog is built once and reused, and its handler is captured here for the location
        // callbacks.
        if (dialog == null) {
            dialog = new BottomDialog(this);
            handler = dialog.getHandler();
            //设置地址选择后的回调
            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(WheelCode province, WheelCode region, WheelCode city, WheelCode Town) {

                    // A missing level becomes an empty code, and the label joins only the names
                    // that exist. For example, a choice with no town leaves town_code as "".
                    province_code = province == null ? "" : province.getCode();
                    city_code = region == null ? "" : region.getCode();
                    region_code = city == null ? "" : city.getCode();
                    town_code = Town == null ? "" : Town.getCode();
                    String name = (province == null ? "" : province.getName()) + (region == null ? "" : region.getName()) + (city == null ? "" : city.getName()) + (Town == null ? "" : Town.getName());
                    aq.id(R.id.select_location).text("所在地区：" + name);
                    nameText = name;
                    onRefresh();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // Closing from inside the selector reaches dialogclose, which dismisses the dialog.
            dialog.setDialogDismisListener(this);
            //设置字体大小
            dialog.setTextSize(14);
            //设置指示器背景颜色
            dialog.setIndicatorBackgroundColor(android.R.color.holo_blue_light);
            /*根据需求设置选中，未选中的字体颜色*/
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
    public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        // The detail screen receives the store id under the key "SalerData".
        intent.putExtra("SalerData", list.get(position).getStoreId());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early. Only request code 4097 with RESULT_OK reloads the list
        // and drops the selection.
        if (resultCode == RESULT_CANCELED) return;
        switch (requestCode) {
            case 4097:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                    selectlist.clear();
                }
                break;
        }
    }

    @Override
    public void dialogclose() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /*获取省份信息*/
    @Override
    public void getProvinceList() {
        // Level "1" with parent "0" fetches provinces, and the methods below pass levels "2" to
        // "4" with the id of the parent level.
        mGetLocationPresenter.GetLocation(user, "1", "0");
    }

    /*获取区域信息*/
    @Override
    public void getRegionList(String provinceId) {
        mGetLocationPresenter.GetLocation(user, "2", provinceId);
    }

    /*获取城市信息*/
    @Override
    public void getCityList(String regionId) {
        mGetLocationPresenter.GetLocation(user, "3", regionId);
    }

    /*获取街道信息*/
    @Override
    public void getTownList(String cityId) {
        mGetLocationPresenter.GetLocation(user, "4", cityId);
    }

    @Override
    public void GetLocationProvince(List<WheelCode> data) {
        // Message.obtain sets the what code (0 for province, up to 3 for town) and attaches the
        // list, so the dialog's handler can tell the levels apart.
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

    //接收当前标签的查询总数
    @Override
    public void totalNumbers(int num) {

        // Every title is reset first so only the current tab shows a count. For example, with tab
        // 2 current and num 15 the titles become 全部, 甲, 乙(15), 丙, 丁.
        int current = mTabLayout_4.getCurrentTab();
        mTitles[0] = "全部";
        mTitles[1] = "甲";
        mTitles[2] = "乙";
        mTitles[3] = "丙";
        mTitles[4] = "丁";

        switch (current) {
            case 0:
                mTitles[0] = "全部" + "(" + num + ")";
                break;
            case 1:
                mTitles[1] = "甲" + "(" + num + ")";
                break;
            case 2:
                mTitles[2] = "乙" + "(" + num + ")";
                break;
            case 3:
                mTitles[3] = "丙" + "(" + num + ")";
                break;
            case 4:
                mTitles[4] = "丁" + "(" + num + ")";
                break;
        }
        // The tabs are rebuilt from the updated titles.
        initbar();
    }

    @Override
    public void searchTypeList(ArrayList<SearchTypeVO> list) {
        // Stored for SearchOrder, which fetches again if this list is still null or empty.
        this.searchTypeList = list;
    }
}
