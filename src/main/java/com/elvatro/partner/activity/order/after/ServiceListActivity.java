/*
 * Shows a paged list of after-sales service orders, filtered by a status tab, an optional customer
 * id from the launching intent, a free-text search and a start/end date range. init wires the date
 * pickers and the search button, sets the row layout and list, then asks the presenter for the tab
 * set. getServiceTabSuccess builds the tabs, takes the first tab's value as type and triggers the
 * first refresh. RunAction hands every current filter field to the presenter, and each row opens
 * the detail screen by its after-sales number.
 */
package com.elvatro.partner.activity.order.after;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SelectKVData;
import com.elvatro.partner.model.ServiceListModel;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.after.ServiceListPresenter;
import com.elvatro.partner.mvp.after.ServiceListView;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.extend.NumberKt;

import java.util.ArrayList;

@CreatePresenter(presenter = ServiceListPresenter.class)
public class ServiceListActivity extends BaseMvpListActivity<CommonAdapter<ServiceListModel>, ServiceListModel> implements ServiceListView {

    @PresenterVariable
    private ServiceListPresenter serviceListPresenter;
    /**
     * Status filter; it holds "1" until tab data arrives, then the value of the first or selected
     * tab.
     */
    private String type= "1";
    private String storeUserId; //客户id
    /**
     * An empty string means no search filter; only the search dialog's confirm button changes it.
     */
    private String searchText = "";
    /**
     * The two date fields are shown in the date views in init, and picking a date replaces them
     * and refreshes.
     */
    private String startDate = DateUtil.getFirstDayOfMonth();
    private String endDate = DateUtil.getCurrentDate2();

    private ArrayList<SelectKVData> tabList = new ArrayList<>();

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_service_list;
    }

    @Override
    public void init() {
        initMenu("售后服务单列表", "");
        aq.id(R.id.button1).visible().clicked(v -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(v);
        });
        // Normalised to an empty string so the presenter is never handed null when the intent has
        // no customer id.
        storeUserId = getIntent().getStringExtra("storeUserId");
        if (TextUtils.isEmpty(storeUserId)) {
            storeUserId = "";
        }
        aq.id(R.id.tvStartDate).text(startDate).clicked(v -> {
            // The callback's type parameter shadows the field, so picking a date never changes the
            // status filter.
            DialogUtil.showDateSelectDialog(ServiceListActivity.this, SHOPSetting.DateType.DAY, (date, type) -> {
                startDate = date;
                aq.id(R.id.tvStartDate).text(startDate);
                onRefresh();
            });
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.tvEndDate).text(endDate).clicked(v -> {
            DialogUtil.showDateSelectDialog(ServiceListActivity.this, SHOPSetting.DateType.DAY, (date, type) -> {
                endDate = date;
                aq.id(R.id.tvEndDate).text(endDate);
                onRefresh();
            });
            ClickTracker.trackViewOnClick(v);
        });
        item_layout = R.layout.item_service_list;
        initListView(new LinearLayoutManager(this));
        // init itself starts no refresh here; the first list load comes from getServiceTabSuccess
        // once the tabs answer.
        serviceListPresenter.serviceTab(user);
    }



    @Override
    protected void RunAction(int pageNum) {
        // Filters are read at call time, so any field change followed by onRefresh queries with
        // the newest values.
        serviceListPresenter.serviceListBySmiId(user, type, storeUserId, page, searchText, startDate, endDate);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        ServiceListModel data = list.get(position);
        // Summarises the first SKU's name and code plus the total count, for example three items
        // give "name  code  等3件商品"; a null or empty list shows "0件商品".
        if (data.getSkuItems() != null&& data.getSkuItems().size()>0) {
            aq.id(holder.getView(R.id.productName)).text(data.getSkuItems().get(0).getSkuName() + "  " + data.getSkuItems().get(0).getSkuCode() + "  等" + data.getSkuItems().size() + "件商品");
        }else {
            aq.id(holder.getView(R.id.productName)).text("0件商品");
        }
        // Rows alternate backgrounds: even positions white, odd positions grey.
        aq.id(holder.getView(R.id.ll_content)).background(position % 2==0?R.color.white:R.color.grey_100);
        aq.id(holder.getView(R.id.title)).text(data.getStoreName());
        // Text comes from getStatus but colour from getOrderStatus; Color.parseColor throws
        // IllegalArgumentException if the returned string is not a valid colour.
        aq.id(holder.getView(R.id.status)).text(data.getStatus()).textColor(Color.parseColor(MyTool.getServiceColor(data.getOrderStatus())));
        aq.id(holder.getView(R.id.createTime)).text(data.getCreatedAt());
        // The listener is set on every bind, so a recycled view always opens the order of the row
        // it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(ServiceListActivity.this, ServiceDetailActivity.class);
            intent.putExtra("afterSaleNo", data.getAfterSalesNo());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Tabs are built in tabList order, so tab index i maps to tabList.get(i).getValue() in the
     * select listener.
     */
    private void initBar() {
        mTabEntities.clear();
        for (SelectKVData kvData : tabList
        ) {
            mTabEntities.add(new TabEntity(kvData.getKey(), 0, 0));
        }
        HorizontalScrollView svTab = findViewById(R.id.svTab);
        CommonTabLayout mTabLayout2 = findViewById(R.id.tl_4);
        mTabLayout2.setTabData(mTabEntities);
        mTabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                type = tabList.get(position).getValue();
                // Scrolls so the selected tab sits about two 80dp slots from the left: position 5
                // scrolls to 3 × 80dp, while positions 0 and 1 give negative offsets that
                // smoothScrollTo clamps to 0.
                svTab.smoothScrollTo(NumberKt.getDp2px(80) * (position - 2), 0);
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void SearchOrder() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        // A new dialog and layout are built on every call, so the input box always starts empty.
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("ID/手机号/名称/编码");
        aq.id(layout.findViewById(R.id.canel)).clicked(v -> {
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(v -> {
            String SearchText = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
            // Blank input clears the filter and hides the search label; otherwise the label shows
            // the term, and both cases refresh the list.
            if (TextUtils.isEmpty(SearchText)) {
                searchText = "";
                aq.id(R.id.search_location).gone();
            } else {
                searchText = SearchText;
                aq.id(R.id.search_location).visible().text(searchText);
            }
            onRefresh();
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(v);
        });
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    @Override
    public void getServiceTabSuccess(ArrayList<SelectKVData> data) {
        // Cleared before refilling; on null or empty data no tabs are built, type keeps its
        // previous value, and the list is still refreshed.
        tabList.clear();
        if (data != null && !data.isEmpty()) {
            tabList.addAll(data);
            initBar();
            tabList.get(0).setCheck(true);
            type = tabList.get(0).getValue();
        }
        onRefresh();
    }
}
