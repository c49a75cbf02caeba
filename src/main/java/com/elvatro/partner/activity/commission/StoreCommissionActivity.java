/*
 * Shows one store's commission bill for a settlement order as a list of days, each with expandable
 * orders that hold SKU lines. init copies the store and settlement details from the intent into
 * the header and asks the presenter once for the daily list, using storeId and settleOrderId.
 * RunAction is empty, so no paging request is ever made here. initAdapter rebuilds a row's order
 * views on every bind. Each order view gets a tap listener that expands it by inflating its SKU
 * lines and collapses it by removing them again.
 */
package com.elvatro.partner.activity.commission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.OrderCommissionVO;
import com.elvatro.partner.model.StoreDailyTrxVO;
import com.elvatro.partner.mvp.presenter.StoreCommissionPresenter;
import com.elvatro.partner.mvp.presenter.StoreCommissionView;
import com.elvatro.partner.utils.MyTool;

/**
 * 门店佣金账单-门店详情
 */
@CreatePresenter(presenter = StoreCommissionPresenter.class)
public class StoreCommissionActivity extends BaseMvpListActivity<CommonAdapter<StoreDailyTrxVO>, StoreDailyTrxVO> implements StoreCommissionView {

    @PresenterVariable
    StoreCommissionPresenter mPresenter;
    /**
     * All five fields come from intent string extras and are only read in init.
     */
    private String storeId;
    private String storeName;
    private String commission;
    private String saleAmount;
    private String settleOrderId;
    @Override
    protected int getContentView() {
        return R.layout.store_commission_activity;
    }

    @Override
    public void init() {
        initMenu("门店佣金账单", "");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        commission = getIntent().getStringExtra("commission");
        saleAmount = getIntent().getStringExtra("saleAmount");
        settleOrderId = getIntent().getStringExtra("settleOrderId");
        aq.id(R.id.storeName).text(storeName);
        // Amounts are shown exactly as passed, with no formatting; a missing extra is null and
        // prints as "¥ null".
        aq.id(R.id.saleAmount).text("¥ " + saleAmount);
        aq.id(R.id.commission).text("¥ " + commission);
        this.item_layout = R.layout.commission_store_item;
        this.initListView(new LinearLayoutManager(this));

        // This is the screen's only load; it runs once, after the list is set up.
        mPresenter.getStoreCommissionList(storeId, settleOrderId);

    }

    @Override
    protected void RunAction(int pageNum) {
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {

        StoreDailyTrxVO vo = list.get(position);

        holder.setText(R.id.date, vo.getDate());
        LinearLayout container = holder.getItemView().findViewById(R.id.container);
        // Row views are recycled, so order views left from an earlier binding are removed before
        // this day's orders are added.
        container.removeAllViews();

        // A day with a null or empty order list shows only its date.
        if (vo.getOrderCommissions() == null || vo.getOrderCommissions().size() == 0)
            return;

        for (OrderCommissionVO v : vo.getOrderCommissions()) {

            View orderItem = LayoutInflater.from(StoreCommissionActivity.this).inflate(R.layout.commission_order_item, null);
            TextView orderNo = orderItem.findViewById(R.id.orderNo);
            TextView orderCommission = orderItem.findViewById(R.id.orderCommission);
            TextView amount = orderItem.findViewById(R.id.amount);
            TextView orderType = orderItem.findViewById(R.id.orderType);
            ImageView foldIcon = orderItem.findViewById(R.id.foldIcon);
            // Red styling is set first as the default. Type "1" swaps it for green and hides the
            // label, while "2" to "5" show their label in red. An unlisted type keeps red with the
            // layout's own text and visibility, and a null type skips the whole block.
            if (v.getOrderType() != null) {

                orderType.setBackgroundResource(R.drawable.shape_red_small);
                orderType.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed, getTheme()));

                switch (v.getOrderType()) {
                    case "1":
                        orderType.setVisibility(View.GONE);
                        orderType.setText("销售");
                        orderType.setBackgroundResource(R.drawable.shape_green_small);
                        orderType.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_greens, getTheme()));
                        break;
                    case "2":
                        orderType.setVisibility(View.VISIBLE);
                        orderType.setText("退货");
                        break;
                    case "3":
                        orderType.setVisibility(View.VISIBLE);
                        orderType.setText("改单");
                        break;
                    case "4":
                        orderType.setVisibility(View.VISIBLE);
                        orderType.setText("拒收");
                        break;
                    case "5":
                        orderType.setVisibility(View.VISIBLE);
                        orderType.setText("取消");
                        break;
                }

            }
            amount.setText("订单金额：¥" + v.getOrderAmount());
            orderNo.setText(v.getOrderNum());

            // A leading minus keeps the amount as is in red, so "-8.00" gives ¥-8.00; otherwise a
            // plus is added in green, so "8.00" gives ¥+8.00.
            if (v.getCommissionAmount().startsWith("-")) {
                orderCommission.setText("¥" + v.getCommissionAmount());
                orderCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed, getTheme()));
            } else {
                orderCommission.setText("¥+" + v.getCommissionAmount());
                orderCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_greens, getTheme()));
            }


            ConstraintLayout orderItemLayout = orderItem.findViewById(R.id.orderItemLayout);
            LinearLayout productContainer = orderItem.findViewById(R.id.productContainer);
            // Rotation 0 is the collapsed state the tap listener checks, so each new order view
            // starts collapsed with an empty SKU container.
            productContainer.removeAllViews();
            foldIcon.setRotation(0);

            // The listener captures this order's own icon, container and data, so each order
            // toggles on its own.
            orderItemLayout.setOnClickListener(v1 -> {

                // Visibility and icon rotation follow this order's icon rotation, while filling
                // depends on whether the container is empty. Both change on the same tap.
                if (foldIcon.getRotation() == 0) {
                    productContainer.setVisibility(View.VISIBLE);
                    foldIcon.setRotation(180);

                } else {
                    productContainer.setVisibility(View.GONE);
                    foldIcon.setRotation(0);
                }

                // An empty container is filled and a filled one is cleared, so SKU views exist
                // only while the order is expanded. On the first tap from rotation 0 the container
                // is shown and gets a line, then one item and one line per SKU, 2n+1 views for n
                // SKUs. The next tap hides it and removes them. With no SKUs the container stays
                // empty and taps only turn the icon.
                if (productContainer.getChildCount() == 0) {

                    if (v.getSkuCommissions() != null && v.getSkuCommissions().size() != 0) {
                        ImageView splitLine = new ImageView(StoreCommissionActivity.this);
                        splitLine.setBackgroundResource(R.mipmap.line);
                        productContainer.addView(splitLine);
                        for (OrderCommissionVO.SkuCommissionVO vo2 : v.getSkuCommissions()) {

                            View item = LayoutInflater.from(StoreCommissionActivity.this).inflate(R.layout.commission_sku_item, null);
                            TextView skuName = item.findViewById(R.id.skuName);
                            TextView skuCommission = item.findViewById(R.id.skuCommission);
                            TextView saleAmount = item.findViewById(R.id.saleAmount);
                            TextView commissionRate = item.findViewById(R.id.commissionRate);
                            TextView count = item.findViewById(R.id.count);

                            skuName.setText(vo2.getSkuCode() + " - " + vo2.getSkuName());
                            count.setText("件数：" + vo2.getQuantity());
                            // The rate is formatted by MyTool.getPercentWithScale with a scale of
                            // 2.
                            commissionRate.setText("佣金比:" + MyTool.getPercentWithScale(vo2.getCommissionRate(), 2));
                            saleAmount.setText("销售金额:¥" + vo2.getSaleAmount());

                            // A negative SKU commission prints without a currency sign, so "-1.20"
                            // gives 佣金:-1.20; a positive one gets ¥+, so "3.40" gives 佣金:¥+3.40.
                            if (vo2.getCommissionAmount().startsWith("-")) {
                                skuCommission.setText("佣金:" + vo2.getCommissionAmount());
                                skuCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed, getTheme()));
                            } else {
                                skuCommission.setText("佣金:¥+" + vo2.getCommissionAmount());
                                skuCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_greens, getTheme()));
                            }

                            productContainer.addView(item);

                            ImageView splitLine2 = new ImageView(StoreCommissionActivity.this);
                            splitLine2.setBackgroundResource(R.mipmap.line);
                            productContainer.addView(splitLine2);
                        }
                    }
                } else {
                    productContainer.removeAllViews();
                }
                ClickTracker.trackViewOnClick(v1);
            });

            container.addView(orderItem);
        }

    }

    /**
     * Row taps do nothing; expanding and collapsing are handled by each order's own listener.
     */
    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    }

}
