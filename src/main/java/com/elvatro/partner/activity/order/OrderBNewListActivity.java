/*
 * Shows a paged list of B-side orders and lets the user narrow it by date range, search text,
 * category, brand and status tab. Every filter value is stored in the OrderListPresenter, and each
 * filter change is followed by onRefresh so the list reloads with the new criteria. Brand and
 * category choices are two-step: a selector asks the presenter for data, and the presenter calls
 * back GetBrandList or GetCategoryList, which then open the matching bottom dialog. Tapping a row
 * opens either a sub-order list or a single order detail, depending on how many sub-orders the row
 * has.
 */
package com.elvatro.partner.activity.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.adapter.ItemListAdapter;
import com.elvatro.partner.adapter.ItemListBrandModelAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.BrandModel;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.order.GetOrderListView;
import com.elvatro.partner.mvp.order.Order3;
import com.elvatro.partner.mvp.order.OrderListPresenter;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@CreatePresenter(presenter = {OrderListPresenter.class})
public class OrderBNewListActivity extends BaseMvpListActivity<CommonAdapter<Order3>, Order3> implements GetOrderListView {


    // The presenter is supplied through the @CreatePresenter and @PresenterVariable annotations,
    // and it holds all filter state; this class only mirrors that state in labels.
    @PresenterVariable
    private OrderListPresenter mOrderListPresenter;
    // The status tab bar built in initbar; tab positions map to the order-status strings set in
    // onTabSelect.
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    // The order of these titles must match the position checks in onTabSelect, because position 0
    // clears the status and positions 1 to 4 set a status code.
    private String[] mTitles = {"全部", "待付款", "待发货", "已发货", "已收货"};
    // Kept as a field so initCategoryDialog can reuse the dialog while it is still showing instead
    // of opening a second one.
    public AlertDialog alertcategory;
    // Created once on the first brand lookup and then reused, so later searches refill the same
    // sheet rather than stacking new dialogs.
    public Dialog mBottomSheetDialog;
    // The inflated brand-sheet view that goes with mBottomSheetDialog; it is inflated only when
    // the dialog is first created, so the keyword typed into it survives later searches.
    public View layout;
    /**
     * 品牌搜索关键字
     */
    private String kwd = "";
    /**
     * 搜索内容
     */
    private String searchText = "";
    @Override
    protected int getContentView() {
        return R.layout.orderbnewlist;
    }

    @Override
    public void init() {
        initMenu("B端订单列表", "");
        // These extras may be absent, in which case null is passed through to the presenter
        // unchanged.
        String customerIds = getIntent().getStringExtra("customerIds");
        String saleUserId = getIntent().getStringExtra("SaleUserId");
        String GroupId = getIntent().getStringExtra("GroupId");
        mOrderListPresenter.setCustomerIds(customerIds);
        mOrderListPresenter.setSaleUserId(saleUserId);
        mOrderListPresenter.setGroupId(GroupId);
        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // The label starts with the presenter's current dates, and ShowTimePicker keeps it in sync
        // afterwards.
        aq.id(R.id.select_date_text).text(mOrderListPresenter.getStartDate() + "  -  " + mOrderListPresenter.getEndDate());
        item_layout = R.layout.order_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));
        // Loads the first page right away; the tabs are built afterwards, so the first request
        // uses whatever status the presenter already holds.
        RunAction(page);
        initbar();
    }

    /**
     * 时间日期选择器
     * @param view
     */
    public void ShowTimePicker(View view) {
        DateTimePickerBuilder dateTimePickerBuilder=new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);
        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String statrDate, String endDate) {
                // The label shows bare dates, but the presenter receives full timestamps so that
                // both ends of the range are inclusive. For example, picking 2 and 3 as the days
                // gives a range from 00:00:00 on day 2 to 23:59:59 on day 3.
                aq.id(R.id.select_date_text).text(statrDate + "  -  " + endDate);
                mOrderListPresenter.setStartDate(statrDate + " 00:00:00");
                mOrderListPresenter.setEndDate(endDate + " 23:59:59");
                onRefresh();
            }
        });
    }
    /**
     * 搜索订单
     *
     */
    public void SearchOrder() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        // Refills the previous search so it can be edited; only when there is none does the hint
        // apply, and it mentions product names only when customerIds was supplied.
        if (!TextUtils.isEmpty(searchText)) {
            aq.id(layout.findViewById(R.id.editcount)).text(searchText);
        } else {
            if (mOrderListPresenter.getCustomerIds() != null){
                aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入SKU/品名/订单号");
            }else{
                aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入SKU/订单号");
            }
        }
        aq.id(layout.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the text when confirm is pressed, so the searchText field always holds the
                // last confirmed query, including an empty one.
                searchText = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
                if (!TextUtils.isEmpty(searchText)) {
                    // Short numeric input is treated as a SKU code, anything else as a product name
                    if (searchText.length() > 10 || !StringUtils.isNumeric(searchText)){
                        mOrderListPresenter.setProductName(searchText);
                        mOrderListPresenter.setSkuCodes("");
                    }else{
                        mOrderListPresenter.setSkuCodes(searchText);
                        mOrderListPresenter.setProductName("");
                    }
                    aq.id(R.id.search_location).visible().text(searchText);
                } else {
                    // An empty confirm clears both criteria and hides the search chip, which drops
                    // the text filter entirely.
                    mOrderListPresenter.setSkuCodes("");
                    mOrderListPresenter.setProductName("");
                    aq.id(R.id.search_location).gone();
                }
                onRefresh();
                alertDialog.cancel();
                ClickTracker.trackViewOnClick(view);
            }
        });
        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    public void BrandSelect(View view) {
        // Only requests data; the dialog opens later, when the presenter calls GetBrandList. The
        // last keyword is reused, so the list stays filtered the same way across openings.
        mOrderListPresenter.getBrandList(kwd);
    }

    public void CategorySelect(View view) {
        // Always requests the full category list with an empty keyword; the dialog opens in
        // GetCategoryList.
        mOrderListPresenter.getCategoryList("");
    }

    @Override
    public void GetCategoryList(List<Category> list) {
        initCategoryDialog(list);
    }

    @Override
    public void GetBrandList(List<BrandModel> list) {
        initBrandDialog(list);
    }

    public void initCategoryDialog(final List<Category> list) {
        // A dialog that is already showing is kept and its content replaced, so repeated callbacks
        // refresh the same sheet.
        if(alertcategory ==null||!alertcategory.isShowing()){
            alertcategory = new AlertDialog.Builder(this, R.style.MaterialDialogSheet).create();
            alertcategory.show();
        }
        Window window = alertcategory.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setContentView(R.layout.alertdialog_buttom);

        final AQuery aqq = new AQuery(this);
        ListView mListView = window.findViewById(R.id.xListView);
        AQuery listaq = aqq.id(mListView);
        ItemListAdapter adapter;
        adapter = new ItemListAdapter(this, list);
        listaq.adapter(adapter).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Selecting a category updates both the on-screen label and the presenter filter,
                // then reloads and closes the sheet.
                aq.id(R.id.category_select).text(list.get(i).getName());
                mOrderListPresenter.setCategoryIds(list.get(i).getId());
                onRefresh();
                alertcategory.dismiss();
                ClickTracker.trackListView(adapterView, view, i);
            }
        });
        aqq.id(window.findViewById(R.id.alerttitle)).text("选择分类");
        aqq.id(window.findViewById(R.id.clear)).clicked((view)-> {
            // Clearing resets the filter to empty and restores the default label text.
            mOrderListPresenter.setCategoryIds("");
            onRefresh();
            aq.id(R.id.category_select).text("分类");
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aqq.id(window.findViewById(R.id.cancel)).clicked((view)-> {
            alertcategory.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        // Picking an item applies it at once, so this sheet has no confirm button.
        aqq.id(window.findViewById(R.id.confirm)).gone();

        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = alertcategory.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = d.getWidth(); // 宽度设置为屏幕
        // The attributes set here override the earlier setLayout size. For example, on a 1080x2000
        // screen the sheet becomes 1080 px wide and 1200 px tall.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        alertcategory.getWindow().setAttributes(p); // 设置生效

    }


    /**
     * 品牌筛选
     *
     */
    public void initBrandDialog(final List<BrandModel> list) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            layout = LayoutInflater.from(this).inflate(R.layout.alertdialog_buttom_brand, null);
        }
        // The adapter is rebuilt on every callback, so a keyword search from inside the sheet
        // replaces the list shown in the same dialog.
        ListView mListView = layout.findViewById(R.id.xListView);
        AQuery listaq = aq.id(mListView);
        listaq.adapter(new ItemListBrandModelAdapter(this, list)).itemClicked(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                aq.id(R.id.brand_select).text(list.get(position).getBrandName());
                mOrderListPresenter.setBrandIds(list.get(position).getBrandId());
                onRefresh();
                mBottomSheetDialog.dismiss();
                ClickTracker.trackListView(parent, view, position);
            }
        });
        aq.id(layout.findViewById(R.id.alerttitle)).text("选择品牌");
        aq.id(layout.findViewById(R.id.search_btn)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                kwd = aq.id(layout.findViewById(R.id.editText)).getText().toString();
                // An empty keyword does not trigger a request, so the current list stays; use
                // clear to reset the keyword.
                if (!TextUtils.isEmpty(kwd)) {
                    mOrderListPresenter.getBrandList(kwd);
                }
                ClickTracker.trackViewOnClick(view);
            }
        });
        aq.id(layout.findViewById(R.id.clear)).clicked((view)-> {
            // Clearing resets the brand filter, the label, the stored keyword and the input box
            // together, so the next BrandSelect fetches an unfiltered list.
            mOrderListPresenter.setBrandIds("");
            aq.id(R.id.brand_select).text("品牌");
            kwd ="";
            aq.id(layout.findViewById(R.id.editText)).text("");
            onRefresh();
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(layout.findViewById(R.id.cancel)).clicked((view)-> {
            mBottomSheetDialog.dismiss();
            ClickTracker.trackViewOnClick(view);
        });
        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The check avoids calling show again on a sheet that is already visible when a search
        // result refills it.
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }
    @Override
    protected void RunAction(int PageNumber) {
        // Called by the base list class with the page to load; every filter comes from state
        // already stored in the presenter.
        mOrderListPresenter.OrderBNewList(user, PageNumber);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int i) {
        // Binds one row; the list holds the aggregated Order3 records returned by the presenter.
        Order3 order = list.get(i);
        aq.id(holder.getView(R.id.title)).text(order.getName());
        aq.id(holder.getView(R.id.content)).text(order.getConsignee());
        aq.id(holder.getView(R.id.createTime)).text("创建时间:" + order.getCreatedAt());
        aq.id(holder.getView(R.id.delivery_time)).text("付款时间:" + order.getPayAt());
        aq.id(holder.getView(R.id.name)).text( "¥" + order.getNowTotalAmount()).textColor(Color.parseColor("#333333"));
        // The status text depends on the currently selected tab as well as the order's sub-orders,
        // so the same row can read differently under different tabs.
        aq.id(holder.getView(R.id.status_word)).text(MyTool.GetOrderStatus(mOrderListPresenter.getOrderStatus(),order.getOrderInfoList())).textColor(Color.parseColor("#FF7B55"));
    }
    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int i) {
        // With more than one sub-order, the whole sub-order list and the current search text go to
        // OrderBListActivity; with exactly one, that order's number goes to OrderDetailActivity;
        // with a null or empty list, the tap does nothing.
        if (list.get(i).getOrderInfoList() != null && list.get(i).getOrderInfoList().size() > 1) {
            Intent intent = new Intent(this, OrderBListActivity.class);
            intent.putExtra("orderlist", (Serializable) list.get(i).getOrderInfoList());
            intent.putExtra("toUserId", list.get(i).getUserId());
            intent.putExtra("searchOrder", searchText);
            startActivity(intent);
        } else if (list.get(i).getOrderInfoList() != null && !list.get(i).getOrderInfoList().isEmpty()) {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            Order3.OrderInfoListBean orderInfo = list.get(i).getOrderInfoList().get(0);
            intent.putExtra("OrderNo", orderInfo.getOrderNumber());
            intent.putExtra("toUserId", list.get(i).getUserId());
            startActivity(intent);
        }
    }
    private void initbar() {
        // Appends one tab per title. initbar is called once from init, so the tabs are built a
        // single time.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 ("all") clears the status filter. Positions 1 to 3 map to "1", "3"
                // and "4". Position 4, and any later position, falls through to "5".
                if (position == 0) {
                    mOrderListPresenter.setOrderStatus("");
                } else if (position == 1) {
                    mOrderListPresenter.setOrderStatus("1");
                } else if (position == 2) {
                    mOrderListPresenter.setOrderStatus("3");
                } else if (position == 3) {
                    mOrderListPresenter.setOrderStatus("4");
                } else {
                    mOrderListPresenter.setOrderStatus("5");
                }
                onRefresh();
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}
