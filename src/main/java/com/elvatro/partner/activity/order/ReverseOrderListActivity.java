/*
 * Shows a paged list of reverse orders under four tabs, and each tab sets a status code on the
 * presenter and an action type here. The date pickers and the SKU-code search dialog write their
 * filter values onto the presenter fields and then refresh the list. RunAction picks which
 * presenter request to send from actionType, and getListSuccess drops any reply tagged with a
 * different action type. Rows are drawn one way for the return tab and another way for the other
 * tabs, and a tap opens after-sale detail, a sub-order list or one order's detail.
 */
package com.elvatro.partner.activity.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.order.Order3;
import com.elvatro.partner.mvp.order.ReverseOrderListPresenter;
import com.elvatro.partner.mvp.order.ReverseOrderListView;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.extend.StringKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 逆向订单列表
 */
@CreatePresenter(presenter = ReverseOrderListPresenter.class)
public class ReverseOrderListActivity extends BaseMvpListActivity<CommonAdapter<Order3>, Order3> implements ReverseOrderListView {

    /**
     * Bound in initbar; its selection listener drives actionType and the presenter status.
     */
    private CommonTabLayout mTabLayout_4;
    /**
     * Filled once per title in initbar, which init calls once; a second call would add duplicate
     * tabs.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Order matters: onTabSelect maps tab positions 0 to 3 to these titles by index.
     */
    private String[] mTitles = {"取消", "拒收", "改单&退款", "退货"};

    /**
     * Injected per the class annotation; filter state (orderStatus, startDate, endDate, skuCode)
     * lives on it rather than on this activity.
     */
    @PresenterVariable
    private ReverseOrderListPresenter reverseOrderListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.reverseorderlist;
    }

    @Override
    public void init() {
        initMenu("逆向订单", "");
        // "-1" pairs with the default actionType "cancel", so the first load matches the first
        // tab.
        reverseOrderListPresenter.orderStatus = "-1";
        aq.id(R.id.button1).visible().clicked(v -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(v);
        });
        // Both date labels start from whatever start and end dates the presenter already holds.
        aq.id(R.id.datestart).text(reverseOrderListPresenter.startDate).clicked(v -> {
            DateStartSelect();
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.dateend).text(reverseOrderListPresenter.endDate).clicked(v -> {
            DateEndSelect();
            ClickTracker.trackViewOnClick(v);
        });
        // Row layout for the base list, set ahead of initListView.
        item_layout = R.layout.order_item;
        initListView(new LinearLayoutManager(this));
        // Loads the current page before the tab bar exists; tab changes afterwards go through
        // onRefresh.
        RunAction(page);
        initbar();
    }

    public void DateStartSelect() {
        DialogUtil.showDateSelectDialog(ReverseOrderListActivity.this, SHOPSetting.DateType.DAY, (date, type) -> {
            // The picked day is stored on the presenter, shown on the label and then used by the
            // refresh.
            reverseOrderListPresenter.startDate = date;
            aq.id(R.id.datestart).text(reverseOrderListPresenter.startDate);
            onRefresh();
        });
    }

    public void DateEndSelect() {
        DialogUtil.showDateSelectDialog(ReverseOrderListActivity.this, SHOPSetting.DateType.DAY, (date, type) -> {
            reverseOrderListPresenter.endDate = date;
            aq.id(R.id.dateend).text(reverseOrderListPresenter.endDate);
            onRefresh();
        });
    }

    /**
     * One of "cancel", "reject", "adjust" or "return", set only by tab selection; it chooses the
     * request, the row rendering, the click target and which replies are accepted.
     */
    public String actionType = "cancel";

    public void SearchOrder() {
        AlertDialog alertDialog = new AlertDialog.Builder(ReverseOrderListActivity.this).create();
        View layout = LayoutInflater.from(ReverseOrderListActivity.this).inflate(R.layout.searchorder_dialog, null);
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        // Restricts input to digits, as the search is by material code.
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("请输入物料编码");

        aq.id(layout.findViewById(R.id.canel)).clicked(view -> {
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(view -> {
            String searchText = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
            // An empty entry clears the skuCode filter and hides the banner; otherwise the banner
            // shows the searched text.
            if (TextUtils.isEmpty(searchText)) {
                aq.id(R.id.search_location).gone();
                reverseOrderListPresenter.skuCode = "";
            } else {
                aq.id(R.id.search_location).visible().text(searchText);
                reverseOrderListPresenter.skuCode = searchText;
            }
            // Refresh only after skuCode is set so the reload uses the new filter.
            onRefresh();
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(view);
        });

        alertDialog.setView(layout, 0, 0, 0, 0);
        alertDialog.show();
    }

    @Override
    protected void RunAction(int page) {
        // The return tab uses its own presenter call with no action type; the other three share
        // one call keyed by actionType.
        if (actionType.equals("return")) {
            reverseOrderListPresenter.reverseReturnList(user, page);
        } else {
            reverseOrderListPresenter.reverseOrderList(user, page, actionType);
        }
    }

    @Override
    protected void initAdapter(BaseViewHolder holder,
                               int position) {
        Order3 mo = list.get(position);
        if (actionType.equals("return")) {
            aq.id(holder.getView(R.id.title)).text(mo.getStoreName());
            // Return rows show the first SKU and the total count, e.g. three SKUs give "name  code
            // 等3件商品"; a null or empty list shows "0件商品".
            if (mo.getSkuItems() != null && mo.getSkuItems().size() > 0) {
                aq.id(holder.getView(R.id.content)).text(mo.getSkuItems().get(0).getSkuName() + "  " + mo.getSkuItems().get(0).getSkuCode() + "  等" + mo.getSkuItems().size() + "件商品");
            } else {
                aq.id(holder.getView(R.id.content)).text("0件商品");
            }
            aq.id(holder.getView(R.id.createTime)).text("创建时间:" + mo.getCreatedAt());
            aq.id(holder.getView(R.id.delivery_time)).text("操作时间:" + StringKt.defaultJava(mo.getCompletedTime(), "--")).textColor(Color.parseColor("#fc2f41"));
            aq.id(holder.getView(R.id.status_word)).text(mo.getStatus()).textColor(Color.parseColor("#FF7B55"));
            aq.id(holder.getView(R.id.name)).text("¥-" + StringKt.defaultJava(mo.getActualRefundPrice(), "-")).textColor(Color.parseColor("#fc2f41"));
        } else {
            aq.id(holder.getView(R.id.title)).text(mo.getName());
            aq.id(holder.getView(R.id.content)).text(mo.getConsignee());
            aq.id(holder.getView(R.id.createTime)).text("创建时间:" + mo.getCreatedAt());
            aq.id(holder.getView(R.id.delivery_time)).text("操作时间:" + mo.getActionTime()).textColor(Color.parseColor("#fc2f41"));
            // The label comes from the tab's orderStatus, not from the row; this branch never runs
            // on the return tab, whose status "" would not parse as an int.
            aq.id(holder.getView(R.id.status_word)).text(MyTool.GetstatusText(Integer.parseInt(reverseOrderListPresenter.orderStatus))).textColor(Color.parseColor("#FF7B55"));
            if (actionType.equals("cancel")) {
                // Sums nowTotalAmount only over sub-orders with status "-1" and a non-blank
                // amount, e.g. -1/12.5, -1/7.5 and 30/50 give 20, shown as "¥-" plus
                // get2double(20).
                double cancel_money = 0;
                if (mo.getOrderInfoList() != null) {
                    for (Order3.OrderInfoListBean order : mo.getOrderInfoList()) {
                        if ("-1".equals(order.getOrderStatus()) && !TextUtils.isEmpty(order.getNowTotalAmount())) {
                            cancel_money += Double.parseDouble(order.getNowTotalAmount());
                        }
                    }
                }
                aq.id(holder.getView(R.id.name)).text("¥-" + MyTool.get2double(cancel_money)).textColor(Color.parseColor("#fc2f41"));
                // With no pay time the status label is replaced by "付款前取消".
                if (TextUtils.isEmpty(mo.getPayAt())) {
                    aq.id(holder.getView(R.id.status_word)).text("付款前取消").textColor(Color.parseColor("#FF7B55"));
                }
            } else {
                // Blank amounts are written back as "0" on the row object so parseDouble can read
                // them; the shown value is now minus original, e.g. 80 and 100 give -20.
                if (TextUtils.isEmpty(mo.getNowTotalAmount())) {
                    mo.setNowTotalAmount("0");
                }
                if (TextUtils.isEmpty(mo.getOriginTotalAmount())) {
                    mo.setOriginTotalAmount("0");
                }
                aq.id(holder.getView(R.id.name)).text("¥" + MyTool.get2double(Double.parseDouble(mo.getNowTotalAmount()) - Double.parseDouble(mo.getOriginTotalAmount()))).textColor(Color.parseColor("#fc2f41"));
            }
        }
    }

    @Override
    public void ItemClicked(View v,
                            RecyclerView.ViewHolder holder,
                            int position) {
        // Return rows open after-sale detail by afterSaleNo.
        if (actionType.equals("return")) {
            Intent mintent = new Intent(this, ServiceDetailActivity.class);
            mintent.putExtra("afterSaleNo", list.get(position).getAfterSaleNo());
            startActivity(mintent);
        } else if (list.get(position).getOrderInfoList() != null && list.get(position).getOrderInfoList().size() > 0) {
            // Several sub-orders open a list screen; the day range is widened to " 00:00:00" at
            // the start and " 23:59:59" at the end so both whole days are covered.
            if (list.get(position).getOrderInfoList().size() > 1) {
                Intent detailintent = new Intent(this, OrderBListActivity.class);
                detailintent.putExtra("orderlist", (Serializable) list.get(position).getOrderInfoList());
                detailintent.putExtra("toUserId", list.get(position).getUserId());
                detailintent.putExtra("startDate", reverseOrderListPresenter.startDate + " 00:00:00");
                detailintent.putExtra("endDate", reverseOrderListPresenter.endDate + " 23:59:59");
                startActivity(detailintent);
            } else {
                // With exactly one sub-order, its detail opens directly by id and number.
                Intent detailintent = new Intent(this, OrderDetailActivity.class);
                detailintent.putExtra("OrderId", list.get(position).getOrderInfoList().get(0).getOrderId());
                detailintent.putExtra("OrderNo", list.get(position).getOrderInfoList().get(0).getOrderNumber());
                detailintent.putExtra("toUserId", list.get(position).getUserId());
                startActivity(detailintent);
            }
        } else {
            // A row with no sub-orders cannot be opened, so an error is shown instead.
            showError("数据异常，请稍后再试");
        }
    }

    private void initbar() {
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);

        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position 0 maps to cancel/-1, 1 to reject/-10, 2 to adjust/-30, and any other
                // position to return with an empty status.
                if (position == 0) {
                    reverseOrderListPresenter.orderStatus = "-1";
                    actionType = "cancel";
                } else if (position == 1) {
                    reverseOrderListPresenter.orderStatus = "-10";
                    actionType = "reject";
                } else if (position == 2) {
                    reverseOrderListPresenter.orderStatus = "-30";
                    actionType = "adjust";
                } else {
                    reverseOrderListPresenter.orderStatus = "";
                    actionType = "return";
                }

                // Reloads with the new request type and status.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    public void getListSuccess(List<Order3> data, String actionType) {
        // A reply whose action type no longer matches the current tab, e.g. after a fast tab
        // switch, is dropped so another tab's rows never show.
        if (this.actionType.equals(actionType)) {
            listSuccess(data);
        }
    }
}
