/*
 * Shows one package's header details and the orders linked to it. init reads the package code and
 * the signer and deliverer names from the launching Intent and asks the presenter for the package.
 * The presenter answers through getPackageData, which stores the PackageVO, fills the header
 * according to status and business type, and appends the package's order list to childrenOrders.
 * The adapter reads packageData on every bind, so rows are only built after that callback has
 * stored it and notified the adapter. Until then the list is empty and no bind runs.
 */
package com.elvatro.partner.activity.packages;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.PackageVO;
import com.elvatro.partner.mvp.package_list.PackageContactOrderPresenter;
import com.elvatro.partner.mvp.package_list.PackageContactOrderView;

import java.util.ArrayList;

@CreatePresenter(presenter = PackageContactOrderPresenter.class)
public class PackageContactOrderActivity extends BaseMvpActivity implements PackageContactOrderView {

    @PresenterVariable
    PackageContactOrderPresenter mPackagePresenter;
    private HRecyclerView mRecyclerView;
    private CommonAdapter<PackageVO.ChildrenOrderVo> commonAdapter;
    /**
     * Backing list shared with commonAdapter. It starts empty and is filled only in
     * getPackageData, right after packageData is assigned.
     */
    private ArrayList<PackageVO.ChildrenOrderVo> childrenOrders = new ArrayList<>();
    private PackageVO packageData;
    private String packageCode;
    private String startDate;
    private String endDate;
    /**
     * Signer and deliverer names supplied by the caller; for statuses 2 and 3 they overwrite
     * whatever the fetched PackageVO held. ParcelLclListActivity sends neither extra, so when
     * opened from there both are null and their rows stay hidden.
     */
    private String signInNickname;
    private String deliverer;

    @Override
    protected int getContentView() {
        return R.layout.activity_package_contact_order;
    }

    @Override
    public void init() {
        initMenu("包裹关联订单", "");
        packageCode = getIntent().getStringExtra("packageCode");
        startDate = getIntent().getStringExtra("startDate");
        endDate = getIntent().getStringExtra("endDate");
        signInNickname = getIntent().getStringExtra("signInNickname");
        deliverer = getIntent().getStringExtra("deliverer");
        mPackagePresenter.getPackageData(packageCode);
        mRecyclerView = (HRecyclerView) findViewById(R.id.contactOrders);
        // Each row shows its creation time. Business type 1 or 2 also adds a labelled order number
        // and a tap target: type 1 opens order details with the customer id, and type 2 opens the
        // after-sale record. Any other type leaves the number text and click listener unset.
        // Calling equals on the literal keeps a null business type from throwing.
        commonAdapter = new CommonAdapter<PackageVO.ChildrenOrderVo>(this, R.layout.child_item, childrenOrders) {
            @Override
            public void convert(BaseViewHolder holder, int position) {

                aq.id(holder.getView(R.id.signTime)).text("创建时间：" + childrenOrders.get(position).getCreateTime());
                if ("1".equals(packageData.getBusinessType())) {
                    aq.id(holder.getView(R.id.childNo)).text("关联子订单号：" + childrenOrders.get(position).getOrderNumber()).textColorId(R.color.ruiguorange);
                    holder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(PackageContactOrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("OrderNo", childrenOrders.get(position).getOrderNumber());
                        intent.putExtra("toUserId", packageData.getCustomerId());
                        startActivity(intent);
                        ClickTracker.trackViewOnClick(v);
                    });

                } else if ("2".equals(packageData.getBusinessType())) {
                    aq.id(holder.getView(R.id.childNo)).text("关联售后单号：" + childrenOrders.get(position).getOrderNumber()).textColorId(R.color.ruiguorange);
                    holder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(PackageContactOrderActivity.this, ServiceDetailActivity.class);
                        intent.putExtra("afterSaleNo", childrenOrders.get(position).getOrderNumber());
                        startActivity(intent);
                        ClickTracker.trackViewOnClick(v);
                    });
                }


            }

        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(commonAdapter);
    }


    @Override
    public void getPackageData(PackageVO data) {

        // Stored first because the adapter's convert reads packageData, and the notify below
        // triggers binds.
        packageData = data;
        aq.id(R.id.packageNo).text("箱号：" + data.getPackageCode());

        // Status 1 shows the send time and hides signer and deliverer. Status 2 shows the sign-in
        // time and the caller's signer. Status 3 also adds the customer acknowledgement time and
        // the caller's deliverer. Status colors set here are replaced by the second status switch,
        // which runs last.
        switch (data.getStatus()) {
            case "1":
                aq.id(R.id.deliveryTime).text("发货时间：" + (data.getSendTime()));
                aq.id(R.id.status).background(R.color.bgyellow);
                aq.id(R.id.signInNickname).gone();
                aq.id(R.id.deliverer).gone();
                break;
            case "2":
                aq.id(R.id.deliveryTime).text("签收时间：" + (data.getQpSignInTime()));
                aq.id(R.id.status).textColorId(R.color.textyellow).background(R.color.bgyellow);
                //签收人取自页面传入的值
                data.setSignInNickname(signInNickname);
                // TextUtils.isEmpty treats null and empty alike, so a missing extra hides the row.
                if (!TextUtils.isEmpty(data.getSignInNickname())) {
                    aq.id(R.id.signInNickname).visible().text("签收人：" + data.getSignInNickname());
                } else {
                    aq.id(R.id.signInNickname).gone();
                }

                aq.id(R.id.deliverer).gone();
                break;
            case "3":
                aq.id(R.id.deliveryTime).text("签收时间：" + (data.getQpSignInTime()));
                aq.id(R.id.customerAckTime).visible().text("送达时间：" + (packageData.getCustomerAckTime()));
                aq.id(R.id.status).textColorId(R.color.ruigugreen).background(R.color.bggreen);
                data.setDeliverer(deliverer);
                data.setSignInNickname(signInNickname);
                if (!TextUtils.isEmpty(data.getSignInNickname())) {
                    aq.id(R.id.signInNickname).visible().text("签收人：" + data.getSignInNickname());
                } else {
                    aq.id(R.id.signInNickname).gone();
                }


                if (!TextUtils.isEmpty(data.getDeliverer())) {
                    aq.id(R.id.deliverer).visible().text("送达人：" + data.getDeliverer());
                } else {
                    aq.id(R.id.deliverer).gone();
                }
                break;
        }

        aq.id(R.id.status).text(data.getStatusTxt());
        aq.id(R.id.customerName).text("客户名称：" + data.getCustomerName());
        aq.id(R.id.customerMobile).text("手机号：" + data.getCustomerPhone());
        aq.id(R.id.shopAddress).text(data.getCustomerAddress());
        // Guarded because switching on a null String throws NullPointerException; types other than
        // 1 and 2 leave the count text unchanged.
        if (data.getBusinessType() != null) {
            switch (data.getBusinessType()) {
                case "1":
                    aq.id(R.id.contactChildCount).text("关联子订单数：" + data.getAssoOrderCount());
                    break;
                case "2":
                    aq.id(R.id.contactChildCount).text("关联售后单数：" + data.getAssoOrderCount());
                    break;
            }
        }
        // Appends rather than replaces; nothing in this class clears the list. The notify then
        // rebinds all rows with packageData already set.
        childrenOrders.addAll(data.getOrderList());
        commonAdapter.notifyDataSetChanged();

        // Final status styling: drawable backgrounds with red, yellow or green text for statuses
        // 1, 2 and 3.
        switch (data.getStatus()) {
            case "1":
                aq.id(R.id.status).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                break;
            case "2":
                //已签收
                aq.id(R.id.status).textColorId(R.color.textyellow).background(R.drawable.shape_yellow_small);
                break;
            case "3":
                //已送达

                aq.id(R.id.status).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                break;
        }
    }
}
