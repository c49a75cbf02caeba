/*
 * Shows a paged list of stores loaded through StoreNewListPresenter and filtered by tab, by an
 * area picked in a bottom address dialog, and by a search type picked from a dialog. Each filter
 * change stores its value in a field and calls onRefresh, and RunAction sends all current filters
 * to StoreList. With the getRuleStore extra, ticking a row returns that store as the result. When
 * showType is set, ticked rows collect in selectlist and SelectNext sends their ids to
 * SelectBdActivity. Area lists come from GetLocationPresenter and are posted to the dialog's
 * handler, so ShowWheel must have built the dialog before any location reply arrives.
 */
package com.elvatro.partner.activity.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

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
public class StoreNewListActivity extends BaseMvpListActivity<CommonAdapter<SaleTraceData>, SaleTraceData> implements StoreNewListView, AddressSelector.OnDialogCloseListener, GetLocationView {

    private @PresenterVariable
    StoreNewListPresenter mStoreListPresenter;
    private @PresenterVariable
    GetLocationPresenter mGetLocationPresenter;
    // The area codes start empty, so the first StoreList request carries no area filter. Only
    // region_code and town_code are sent to the server; province_code and city_code are only
    // stored.
    private String   province_code    = "";
    private String   region_code      = "";
    private String   city_code        = "";
    private String   town_code        = "";
    private String   keyword;
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities                   = new ArrayList<>();
    // totalNumbers rewrites these titles to append a count, and initbar rebuilds the tabs from
    // them.
    private String[]           mTitles                        = {"签约门店", "当月未成交", "当月未拜访"};
    // Empty until a tab is tapped, then the tab index as a string, sent as queryType.
    private String    tabStatus                      = "";
    // Concatenated name of the picked area, passed on to the map screen.
    private String    nameText                       = "";
    private Boolean   isGetRuleStore;   //是否是选择门店
    private String    showType;    //显示类型
    private BottomDialog dialog;
    private String    mainRole = "";
    // Rows ticked while showType is set. It is filled by row checkboxes or the all-choice box and
    // cleared once SelectBdActivity returns RESULT_OK.
    private List<SaleTraceData> selectlist      = new ArrayList<>();
    // Taken from the dialog in ShowWheel and null until then. The GetLocation* callbacks post to
    // it.
    private Handler handler;
    // Null until a search type is picked. After that, its enName and searchResult become one extra
    // request parameter.
    private SearchTypeVO        searchVo;
    // Filled asynchronously by the getStoreSearch reply; SearchOrder reads it.
    private ArrayList<SearchTypeVO> searchTypeList;
    @Override
    protected int getContentView() {
        return R.layout.activity_store_new_list;
    }

    @Override
    public void init() {
        initMenu("门店", "");
        aq.id(R.id.button1)
          .visible()
          .clicked(v -> {
              SearchOrder();
              ClickTracker.trackViewOnClick(v);
          });
        // Read before the first onRefresh below, so rows bound from the first page already see the
        // selection mode.
        isGetRuleStore = getIntent().getBooleanExtra("getRuleStore", false);
        item_layout = R.layout.store_new_item;
        initListView(new LinearLayoutManager(this));
        showType = getIntent().getStringExtra("showType");
        mainRole = getIntent().getStringExtra("mainRole");
        // A non-empty showType also makes row checkboxes visible and lets the map screen select.
        if (!TextUtils.isEmpty(showType)) {
            aq.id(R.id.select_next_layout)
              .visible();
        }
        aq.id(R.id.select_next_btn)
          .clicked(v -> {
              SelectNext();
              ClickTracker.trackViewOnClick(v);
          });
        onRefresh();
        if (isGetRuleStore) { //选择门店
            aq.id(R.id.selectMapLayout)
              .gone();
        }
        aq.id(R.id.allchoice)
          .clicked(v -> {
              // Removing the list from itself empties it, so each tap rebuilds the selection from
              // scratch: checked selects every loaded row, unchecked leaves nothing selected.
              selectlist.removeAll(selectlist);
              if (aq.id(R.id.allchoice)
                    .isChecked()) {
                  selectlist.addAll(list);
                  for (SaleTraceData data1 : list) {
                      data1.setChecked(true);
                  }
              } else {
                  for (SaleTraceData data1 : list) {
                      data1.setChecked(false);
                  }
              }
              // Redraws all rows so their checkboxes follow the changed flags.
              TbaseAdapter.notifyDataSetChanged();
              ClickTracker.trackViewOnClick(v);
          });
        aq.id(R.id.searchMap)
          .clicked(v -> {
              MapChoice();
              ClickTracker.trackViewOnClick(v);
          });
        aq.id(R.id.select_location)
          .clicked(v -> {
              ShowWheel();
              ClickTracker.trackViewOnClick(v);
          });
        initbar();
        // Search types are fetched up front so the search dialog has options. SearchOrder fetches
        // them again if the list is still empty.
        mStoreListPresenter.getStoreSearch();
    }

    // canSelect is true only when showType is set. The current area codes and area name go with
    // the intent.
    public void MapChoice() {
        Intent intent = new Intent(this, FindStoreLocationActivity.class);
        boolean isSign;
        if (TextUtils.isEmpty(showType)) {
            isSign = false;
        } else {
            isSign = true;
        }
        intent.putExtra("canSelect", isSign);
        intent.putExtra("region_code", region_code);
        intent.putExtra("town_code", town_code);
        intent.putExtra("nameText", nameText);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }

    @Override
    protected void RunAction(int page) {
        // Only page, tab status, region code, town code and searchVo vary. The user, group, level
        // and statistics filters are always sent empty.
        mStoreListPresenter.StoreList("", page, tabStatus, region_code, town_code, "", "", "", searchVo);
    }

    @Override
    protected void initAdapter(BaseViewHolder helper, final int position) {
        // The row captured here is the object later added to or removed from selectlist.
        final SaleTraceData data = list.get(position);
        // The checkbox is hidden only when neither showType nor selection mode applies.
        if (TextUtils.isEmpty(showType) && !isGetRuleStore) {
            aq.id(helper.getView(R.id.checkbox))
              .gone();
        } else {
            aq.id(helper.getView(R.id.checkbox))
              .visible();
        }
        aq.id(helper.getView(R.id.storeName))
          .text(data.getStoreName());
        // Shows the group name alone when there is no sale user. Otherwise it shows the group name
        // and the user name, separated by three spaces.
        if (data.getSaleUserName() == null) {
            aq.id(helper.getView(R.id.consignee))
              .text(data.getSaleGroupName());
        } else
            aq.id(helper.getView(R.id.consignee))
              .text(data.getSaleGroupName() + "   " + data.getSaleUserName());
        aq.id(helper.getView(R.id.address))
          .text(data.getAddress());
        aq.id(helper.getView(R.id.endOrderTime))
          .text("最后下单时间:" + data.getLastTrxTime());
        aq.id(helper.getView(R.id.lastSignTime))
          .text("最后登录时间:" + data.getLastSignTime());
        aq.id(helper.getView(R.id.gmv))
          .text("¥ " + data.getTotalGmv());
        // nature "1" to "4" picks the badge colour and label. Any other value clears the status
        // view's text and background.
        if ("1".equals(data.getNature())) {
            aq.id(helper.getView(R.id.status))
              .background(R.drawable.shape_yellow_10);
            aq.id(helper.getView(R.id.status))
              .textColor(Color.parseColor("#FFFFB825"));
            aq.id(helper.getView(R.id.status))
              .text(" 公牛店" + data.getLevel() + " ");
        } else if ("2".equals(data.getNature())) {
            aq.id(helper.getView(R.id.status))
              .background(R.drawable.shape_blue_10);
            aq.id(helper.getView(R.id.status))
              .textColor(Color.parseColor("#FF16A3FE"));
            aq.id(helper.getView(R.id.status))
              .text(" 小型专业店" + data.getLevel() + " ");
        } else if ("3".equals(data.getNature())) {
            aq.id(helper.getView(R.id.status))
              .background(R.drawable.shape_orange_10);
            aq.id(helper.getView(R.id.status))
              .textColor(Color.parseColor("#FFFF6C38"));
            aq.id(helper.getView(R.id.status))
              .text(" 大型专业店" + data.getLevel() + " ");
        } else if ("4".equals(data.getNature())) {
            aq.id(helper.getView(R.id.status))
              .background(R.drawable.shape_green_10);
            aq.id(helper.getView(R.id.status))
              .textColor(Color.parseColor("#FF58C741"));
            aq.id(helper.getView(R.id.status))
              .text(" 批发型店" + data.getLevel() + " ");
        } else {
            aq.id(helper.getView(R.id.status)).background(0);
            aq.id(helper.getView(R.id.status)).text("");
        }
        final CheckBox checkBox = helper.getView(R.id.checkbox);
        // The listener is cleared before restoring the state, so a recycled holder's old listener,
        // bound to another position, is not fired by this setChecked.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(list.get(position)
                                .getChecked());
        // In selection mode, ticking ends the screen with storeId and storeName as RESULT_OK,
        // while unticking only updates the flag. Otherwise the toggle adds the row to selectlist
        // or removes it.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isGetRuleStore) {
                list.get(position)
                    .setChecked(isChecked);
                if (isChecked) {
                    Intent intent = new Intent();
                    intent.putExtra("storeId", list.get(position)
                                                   .getStoreId());
                    intent.putExtra("storeName", list.get(position)
                                                     .getStoreName());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                list.get(position)
                    .setChecked(isChecked);
                if (isChecked) {
                    selectlist.add(data);
                } else {
                    selectlist.remove(data);
                }
            }
            ClickTracker.trackViewOnClick(buttonView);
        });
        // This re-applies the same state. CompoundButton notifies only on a change, so the new
        // listener does not fire here.
        checkBox.setChecked(list.get(position)
                                .getChecked());
    }

    // Rebuilds the tab entities from mTitles and re-registers the listener on each call, both from
    // init and after every total arrives.
    private void initbar() {
        mTabEntities.clear();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_3);
        mTabLayout_4.setTextUnselectColor(ResourcesCompat.getColor(getResources(), R.color.grey, getTheme()));
        mTabLayout_4.setTextSelectColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setIndicatorWidth(50);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab index 0, 1 or 2 becomes the queryType string, and the list reloads from the
                // first page state.
                tabStatus = String.valueOf(position);
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // Converts the ticked store ids to ints, so ids "12" and "7" give {12, 7]. A non-numeric id
    // throws NumberFormatException.
    public void SelectNext() {
        if (selectlist.size() > 0) {
            int[] smiIDs = new int[selectlist.size()];
            for (int i = 0; i < selectlist.size(); i++) {
                smiIDs[i] = Integer.parseInt(selectlist.get(i)
                                                       .getStoreId());
            }
            Intent intent = new Intent(this, SelectBdActivity.class);
            intent.putExtra("selectlist", smiIDs);
            // The same request code is matched in onActivityResult to reload and clear the
            // selection.
            startActivityForResult(intent, 4097);
        } else {
            // With nothing ticked, only a toast is shown.
            Toast.makeText(this, "请勾选店铺", Toast.LENGTH_SHORT)
                 .show();
        }

    }

    // The refetch is asynchronous, so this opening of the dialog still receives the current,
    // possibly null or empty, list. The fetched types only reach later openings.
    public void SearchOrder() {
        if (searchTypeList == null || searchTypeList.size() == 0) {
            mStoreListPresenter.getStoreSearch();
        }
        // The picked type replaces any earlier one, and the list reloads with it.
        DialogUtil.GetSelectDataCallBack<SearchTypeVO> callBack = data -> {
            searchVo = data;
            onRefresh();
        };
        DialogUtil.showGetSearchType(this, callBack, searchTypeList);
    }

    // The dialog is built once and reused. Only the first call sets up its handler and listeners.
    private void ShowWheel() {
        if (dialog == null) {
            dialog = new BottomDialog(this);
            handler = dialog.getHandler();
            dialog.setOnAddressSelectedListener(new OnAddressSelectedListener() {
                @Override
                public void onAddressSelected(WheelCode province, WheelCode region, WheelCode city, WheelCode Town) {
                    // Each level maps to an empty code when it is null. The third level (city)
                    // feeds region_code, which RunAction sends together with town_code; the second
                    // level feeds city_code.
                    province_code = province == null ? "" : province.getCode();
                    city_code = region == null ? "" : region.getCode();
                    region_code = city == null ? "" : city.getCode();
                    town_code = Town == null ? "" : Town.getCode();
                    // Null levels are skipped, so names "A", "B", null and "D" give "ABD".
                    final String areaName = (province == null ? "" : province.getName()) + (region == null ? "" : region.getName()) + (city == null ? "" : city.getName()) + (Town == null ? "" : Town.getName());
                    aq.id(R.id.select_location)
                      .text("所在地区：" + areaName);
                    nameText = areaName;
                    onRefresh();
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // The dialog close callback routes to dialogclose, which dismisses the dialog.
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
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("SalerData", list
                .get(position)
                .getStoreId());
        startActivity(intent);
    }

    // 一些回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result returns early. Only request 4097 with RESULT_OK reloads the list and
        // clears selectlist.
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

    // Each of these four requests the next area level from the location presenter. It passes a
    // level code and the parent's id, with "0" as the parent for provinces.
    @Override
    public void getProvinceList() {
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
    public void GetLocationProvince(final List<WheelCode> list) {
        // Replies are posted to the dialog handler with what 0 to 3 by level and the list as obj.
        // This needs handler to be set, which happens only in ShowWheel.
        handler.sendMessage(Message.obtain(handler, 0, list));
    }

    @Override
    public void GetLocationRegion(final List<WheelCode> list) {
        handler.sendMessage(Message.obtain(handler, 1, list));
    }

    @Override
    public void GetLocationCity(final List<WheelCode> list) {
        handler.sendMessage(Message.obtain(handler, 2, list));
    }

    @Override
    public void GetLocationTown(final List<WheelCode> list) {
        handler.sendMessage(Message.obtain(handler, 3, list));
    }

    @Override
    public void totalNumbers(int total) {
        // Resets all three titles, then appends the total to the current tab only. For example,
        // tab 1 with a total of 37 gets "(37)" and the others show plain titles. initbar then
        // redraws the tabs.
        int i = mTabLayout_4.getCurrentTab();
        mTitles[0] = "签约门店";
        mTitles[1] = "当月未成交";
        mTitles[2] = "当月未拜访";
        switch (i) {
            case 0:
                mTitles[0] = "签约门店" + "(" + total + ")";
                break;
            case 1:
                mTitles[1] = "当月未成交" + "(" + total + ")";
                break;
            case 2:
                mTitles[2] = "当月未拜访" + "(" + total + ")";
                break;
        }
        initbar();
    }

    @Override
    public void searchTypeList(ArrayList<SearchTypeVO> list) {
        // Stored for SearchOrder to hand to the search dialog.
        searchTypeList = list;
    }
}
