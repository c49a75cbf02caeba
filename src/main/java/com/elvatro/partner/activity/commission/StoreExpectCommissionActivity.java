/*
 * Shows a store's commission details for one of three states, chosen by the integer intent extra
 * "commission". Each order row lists all its SKU lines, with no folding. init picks both the title
 * and the presenter call from that state, passing storeId and operationDate. RunAction is empty,
 * so that one call is the only request made here. initAdapter rebuilds each row's SKU views on
 * every bind.
 */
package com.elvatro.partner.activity.commission;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.StoreCommissionsBillVo;
import com.elvatro.partner.mvp.presenter.ExpectStoreCommissionPresenter;
import com.elvatro.partner.utils.MyTool;

/**
 * 门店佣金明细（预计/待打款/待流转）
 */
@CreatePresenter(presenter = ExpectStoreCommissionPresenter.class)
public class StoreExpectCommissionActivity extends BaseMvpListActivity<CommonAdapter<StoreCommissionsBillVo>, StoreCommissionsBillVo> {

    @PresenterVariable
    ExpectStoreCommissionPresenter mPresenter;
    private String storeId;
    private int commissionStatus;
    private String operationDate;

    @Override
    protected int getContentView() {
        return R.layout.expect_store_commission_activity;
    }

    @Override
    public void init() {

        // A missing "commission" extra defaults to 1.
        commissionStatus = getIntent().getIntExtra("commission", 1);
        storeId = getIntent().getStringExtra("storeId");
        operationDate = getIntent().getStringExtra("operationDate");

        // States 3 and 2 get their own titles; 1 and any other value fall through to the
        // expected-commission title.
        if (commissionStatus == 3) {
            initMenu("待流转佣金明细", "");
        } else if (commissionStatus == 2) {
            initMenu("待打款佣金明细", "");
        } else {
            initMenu("预计佣金明细", "");
        }
        this.item_layout = R.layout.commission_order_item2;
        this.initListView(new LinearLayoutManager(this));

        //按佣金状态请求对应的接口
        if (commissionStatus == 1) {
            // Only states 1, 2 and 3 send a request; any other value, say 4, shows the default
            // title and never loads data.
            mPresenter.getStoreCommissionList(storeId, operationDate);

        } else if (commissionStatus == 2) {
            mPresenter.getStoreNeedsettleCommissionList(storeId, operationDate);

        } else if (commissionStatus == 3) {
            mPresenter.getStoreTransferredCommissionList(storeId, operationDate);
        }


    }

    @Override
    protected void RunAction(int pageNum) {
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        StoreCommissionsBillVo vo = list.get(position);

        holder.setText(R.id.orderNo, vo.getSaleOrderNumber());
        holder.setText(R.id.amount, "订单金额:¥" + vo.getGmvSum());

        // Only order status "2" shows the completed label and finish date; any other status sets
        // both to empty strings, so a recycled row drops the previous order's values.
        if ("2".equals(vo.getOrderStatus())) {
            holder.setText(R.id.orderStatus, "[已完成]");
            holder.setText(R.id.orderDate, vo.getFinishDate());
        } else {
            holder.setText(R.id.orderStatus, "");
            holder.setText(R.id.orderDate, "");
        }

        // Both branches prefix ¥ alone and differ only in colour: "-5.00" gives ¥-5.00 in red, and
        // "5.00" gives ¥5.00 in green.
        if (vo.getCommissionSum().startsWith("-")) {
            aq.id(holder.getView(R.id.orderCommission)).text("¥" + vo.getCommissionSum()).textColorId(R.color.elvatroRed);
        } else {
            aq.id(holder.getView(R.id.orderCommission)).text("¥" + vo.getCommissionSum()).textColorId(R.color.text_color_greens);
        }

        LinearLayout productContainer = holder.itemView.findViewById(R.id.productContainer);
        // Cleared on each bind because rows are recycled; with n SKUs the container then holds a
        // leading line plus an item and a line per SKU, 2n+1 views in all.
        productContainer.removeAllViews();

        if (vo.getCommissionBillVos() == null || vo.getCommissionBillVos().size() == 0)
            return;

        ImageView splitLine = new ImageView(StoreExpectCommissionActivity.this);
        splitLine.setBackgroundResource(R.mipmap.line);
        productContainer.addView(splitLine);

        for (StoreCommissionsBillVo.CommissionBillVo v : vo.getCommissionBillVos()) {

            View item = LayoutInflater.from(StoreExpectCommissionActivity.this).inflate(R.layout.commission_sku_item, null);
            TextView skuName = item.findViewById(R.id.skuName);
            TextView skuCommission = item.findViewById(R.id.skuCommission);
            TextView saleAmount = item.findViewById(R.id.saleAmount);
            TextView commissionRate = item.findViewById(R.id.commissionRate);
            TextView count = item.findViewById(R.id.count);

            skuName.setText(v.getSkuCode() + " - " + v.getSkuName());
            count.setText("件数：" + v.getQuantity());
            // This screen shows the margin commission rate, formatted by
            // MyTool.getPercentWithScale with a scale of 2.
            commissionRate.setText("佣金比:" + MyTool.getPercentWithScale(v.getMarginCommissionRate(), 2));
            saleAmount.setText("销售金额:¥" + v.getSaleAmount());

            // A negative amount prints without ¥, so "-2.00" gives 佣金:-2.00; a positive one gets
            // ¥+, so "2.00" gives 佣金:¥+2.00.
            if (v.getCommissionAmount().startsWith("-")) {
                skuCommission.setText("佣金:" + v.getCommissionAmount());
                skuCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed, getTheme()));
            } else {
                skuCommission.setText("佣金:¥+" + v.getCommissionAmount());
                skuCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_greens, getTheme()));
            }

            productContainer.addView(item);

            ImageView splitLine2 = new ImageView(StoreExpectCommissionActivity.this);
            splitLine2.setBackgroundResource(R.mipmap.line);
            productContainer.addView(splitLine2);

        }

    }


    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    }

}
