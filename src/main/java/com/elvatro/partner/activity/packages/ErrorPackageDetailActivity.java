/*
 * Shows one exception work order, looked up by the id passed in the launching intent. The detail
 * is fetched on every resume through the presenter, which answers through getDetailSuccess: that
 * stores the result in detailVO and rebuilds the screen in initData. initData adds a status row to
 * the log list, fills the text fields and the image grid, and fills a linked-numbers section that
 * depends on the business type. It then shows the reject, cancel and edit buttons only when the
 * order status allows them and the current user is the submitter. Click handlers read detailVO
 * when they fire, so they always act on the latest fetched detail, and a successful cancel
 * triggers a fresh fetch.
 */
package com.elvatro.partner.activity.packages;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.order.after.ServiceDetailActivity;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ExceptionOrderLogVo;
import com.elvatro.partner.model.SkuListBean;
import com.elvatro.partner.model.WorkOrderDetailVO;
import com.elvatro.partner.mvp.package_list.ErrorPackageDetailPresenter;
import com.elvatro.partner.mvp.package_list.ErrorPackageDetailView;
import com.elvatro.partner.utils.DialogUtil;

import java.util.ArrayList;

@CreatePresenter(presenter = {ErrorPackageDetailPresenter.class})
public class ErrorPackageDetailActivity extends BaseMvpActivity implements ErrorPackageDetailView {
    private HRecyclerView mRecyclerView;

    // The same list object is handed to the image adapter, so initData clears and refills it in
    // place rather than replacing it.
    private ArrayList<String> imgList = new ArrayList<>();
    private CommonAdapter<String> commonAdapter;
    // Taken from the "workOrderId" intent extra and reused for every reload, including the one
    // after a cancel.
    private String workOrderId;

    // Stays null until the first getDetailSuccess; every view update and click handler below reads
    // it.
    private WorkOrderDetailVO detailVO;

    // Whether the log list shows only its first two rows. It is reset when the detail is
    // reloaded.
    private boolean isFold = true;

    @PresenterVariable
    ErrorPackageDetailPresenter mErrorPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_error_package_detail;
    }

    @Override
    public void init() {
        initMenu("异常工单详情", "");
        workOrderId = getIntent().getStringExtra("workOrderId");

        mRecyclerView = findViewById(R.id.recyclerview);
        // Four thumbnails per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        commonAdapter = new CommonAdapter<String>(this, R.layout.single_image_item, imgList) {
            @Override
            public void convert(BaseViewHolder holder, int position) {
                // Tapping a thumbnail opens the zoom screen, passing the image URL as "path".
                aq.id(holder.getView(R.id.image)).gimage(imgList.get(position)).clicked(view -> {
                    Intent intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                    intent.putExtra("path", imgList.get(position));
                    startActivity(intent);
                    overridePendingTransition(R.anim.my_zoom_in, 0);
                    ClickTracker.trackViewOnClick(view);

                });
                // The shared item layout has a delete badge; it is hidden because this screen is
                // read-only.
                aq.id(holder.getView(R.id.delete)).gone();
            }
        };
        mRecyclerView.setAdapter(commonAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on each resume means returning from the edit screen shows the updated order.
        mErrorPresenter.getWorkOrderDetail(workOrderId);
    }

    private void initData() {
        aq.id(R.id.exceptionOrderNo).text("工单单号：" + detailVO.getExceptionOrderNo());
        if (detailVO.getLogs() != null && detailVO.getLogs().size() > 0) {
            // A synthetic first row carries the order status text in the operator-name slot;
            // showLogs styles row 0 as this status header.
            ExceptionOrderLogVo vo = new ExceptionOrderLogVo();
            vo.setOperatorName(detailVO.getOrderStatusText());
            // The row is inserted into the fetched list itself, so calling initData twice on the
            // same detail object would add it twice.
            detailVO.getLogs().add(0, vo);
            // The size includes the status row. With 2 real logs there are 3 rows, so only the
            // status and the newest log show until expanded; with 1 real log both rows show and
            // the fold icon is hidden.
            if (detailVO.getLogs().size() > 2){
                showLogs(2);
                // Reset because a new click listener is attached on each load and must start from
                // the folded state.
                isFold = true;
                aq.id(R.id.foldIcon).getView().setRotation(0);
                aq.id(R.id.foldIcon).visible().clicked(view -> {
                    // Folded means expand to every row and turn the arrow upside down; otherwise
                    // fold back to two rows.
                    if (isFold) {
                        showLogs(detailVO.getLogs().size());
                        aq.id(R.id.foldIcon).getView().setRotation(180);
                    } else {
                        showLogs(2);
                        aq.id(R.id.foldIcon).getView().setRotation(0);
                    }
                    isFold = !isFold;
                    ClickTracker.trackViewOnClick(view);
                });
            }
            else {
                showLogs(detailVO.getLogs().size());
                aq.id(R.id.foldIcon).gone();
            }
        }

        aq.id(R.id.storeName).visible().text("门店名称：" + detailVO.getStoreName()).clicked(view -> {
            startActivity(new Intent(this, StoreDetailActivity.class).putExtra("SalerData", detailVO.getStoreId()));
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(R.id.saleManName).text("客户名称：" + detailVO.getCustomerName());
        aq.id(R.id.saleManMobile).text("手机号：" + detailVO.getCustomerPhone());
        aq.id(R.id.shopAddress).text("门店地址：" + detailVO.getCustomerAddress());
        aq.id(R.id.exceptionTypeDesc).text(detailVO.getExceptionTypeDesc());
        aq.id(R.id.problemInfo).text(detailVO.getDescription());

        imgList.clear();
        // Comma-separated URLs; empty pieces are skipped, so "a.jpg,,b.jpg" gives two thumbnails.
        if (!TextUtils.isEmpty(detailVO.getExceptionImageUrlsStr())) {
            String[] strArray = detailVO.getExceptionImageUrlsStr().split(",");
            for (String str : strArray) {
                if (!TextUtils.isEmpty(str)) {
                    imgList.add(str);
                }
            }
        }
        // The adapter is refreshed even when no URLs remain, so images from an earlier load are
        // cleared.
        commonAdapter.setList(imgList);
        commonAdapter.notifyDataSetChanged();

        // An empty string lets the replaceAll and split calls below run without a null check.
        if (detailVO.getSalesOrderNumbers() == null) {
            detailVO.setSalesOrderNumbers("");
        }
        // Switching on a String requires a non-null business type; any value other than "1", "2"
        // or "3" leaves the linked section as it is.
        switch (detailVO.getBusinessType()) {
            // Sales orders: the numbers are shown one per line, and tapping them lists each number
            // in a dialog that opens its order detail together with the customer id.
            case "1":
                aq.id(R.id.salesOrderNumbersText).text("关联订单号");
                aq.id(R.id.contactProductLayout).visible();
                showSkuList();

                aq.id(R.id.salesOrderNumbers).text(detailVO.getSalesOrderNumbers().replaceAll(",", "\n")).clicked(view -> {
                    //通过点击弹出订单选项
                    String[] OrderNumbers = detailVO.getSalesOrderNumbers().split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setItems(OrderNumbers, (dialog1, which) -> {
                        //跳转订单详情页面
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("OrderNo", OrderNumbers[which]);
                        intent.putExtra("toUserId", detailVO.getCustomerId());
                        startActivity(intent);
                        dialog1.dismiss();
                        ClickTracker.trackDialog(dialog1, which);
                    });
                    builder.show();
                    ClickTracker.trackViewOnClick(view);
                });
                break;
            // After-sale orders: same list dialog, but the chosen number opens the after-sale
            // detail screen.
            case "2":
                aq.id(R.id.salesOrderNumbersText).text("关联售后单号");
                aq.id(R.id.contactProductLayout).visible();
                showSkuList();

                aq.id(R.id.salesOrderNumbers).text(detailVO.getSalesOrderNumbers().replaceAll(",", "\n")).clicked(view -> {
                    //通过点击弹出订单选项
                    String[] OrderNumbers = detailVO.getSalesOrderNumbers().split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setItems(OrderNumbers, (dialog1, which) -> {
                        //跳转售后单详情页面
                        Intent intent = new Intent(this, ServiceDetailActivity.class);
                        intent.putExtra("afterSaleNo", OrderNumbers[which]);
                        startActivity(intent);
                        dialog1.dismiss();
                        ClickTracker.trackDialog(dialog1, which);
                    });
                    builder.show();
                    ClickTracker.trackViewOnClick(view);
                });
                break;

            // Problem reports: the package section is shown instead of the product list, and the
            // package codes must be non-null for replaceAll.
            case "3":
                aq.id(R.id.salesOrderNumbersText).text("来源问题单号");
                aq.id(R.id.salesOrderNumbers).text(detailVO.getSalesOrderNumbers());
                aq.id(R.id.contactPackageLayout).visible();
                aq.id(R.id.packageNo).text(detailVO.getPackageCodes().replaceAll(",", "\n"));

                // This second text call overwrites the plain text set just above with the
                // one-number-per-line form and adds the order dialog.
                aq.id(R.id.salesOrderNumbers).text(detailVO.getSalesOrderNumbers().replaceAll(",", "\n")).clicked(view -> {
                    //通过点击弹出订单选项
                    String[] OrderNumbers = detailVO.getSalesOrderNumbers().split(",");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(true);
                    builder.setItems(OrderNumbers, (dialog1, which) -> {
                        //跳转订单详情页面
                        Intent intent = new Intent(this, OrderDetailActivity.class);
                        intent.putExtra("OrderNo", OrderNumbers[which]);
                        intent.putExtra("toUserId", detailVO.getCustomerId());
                        startActivity(intent);
                        dialog1.dismiss();
                        ClickTracker.trackDialog(dialog1, which);
                    });
                    builder.show();
                    ClickTracker.trackViewOnClick(view);
                });
                break;
        }

        aq.id(R.id.submitTime).text("创建时间：" + detailVO.getCreatedAt());
        aq.id(R.id.submitter).text("提交人：" + detailVO.getSubmitter());
        aq.id(R.id.submitterMobile).text("提交人手机号：" + detailVO.getSubmitterMobile());

        // Reject is offered only for status "3" and only to the submitter; user comes from the
        // base activity.
        if ("3".equals(detailVO.getOrderStatus()) && user.getUserId().equals(detailVO.getSubmitterId())) {
            aq.id(R.id.rejectBtn).visible().clicked(view -> {
                // The dialog's entered reason is passed with the exception order number, not the
                // work order id, to rejectWorkOrder.
                DialogUtil.showEditTextDialog(this, s -> mErrorPresenter.rejectWorkOrder(detailVO.getExceptionOrderNo(), s), "驳回原因", true, "请输入驳回原因");
                ClickTracker.trackViewOnClick(view);
            });
        } else {
            aq.id(R.id.rejectBtn).gone();
        }

        // Status "1" orders can be withdrawn or edited, again only by their submitter.
        if ("1".equals(detailVO.getOrderStatus()) && user.getUserId().equals(detailVO.getSubmitterId())) {
            aq.id(R.id.cancelBtn).visible().clicked(view -> {
                // The cancel request is sent only when the confirmation dialog reports OK.
                DialogUtil.showConfirmDialog(this, isOk -> {
                    if (isOk) {
                        mErrorPresenter.cancelWorkOrder(detailVO.getExceptionOrderNo());
                    }
                }, "是否撤回异常记录？");
                ClickTracker.trackViewOnClick(view);
            });

            aq.id(R.id.updateBtn).visible().clicked(view -> {
                //修改异常工单
                if ("3".equals(detailVO.getBusinessType())){
                    startActivity(new Intent(this, FeedBackErrorPackageActivity.class).putExtra("exceptionData", detailVO));
                }else {
                    Intent intent = new Intent(this, NewFeedBackErrorPackageActivity.class);
                    intent.putExtra("exceptionData", detailVO);
                    startActivity(intent);
                }
                ClickTracker.trackViewOnClick(view);
            });
        } else {
            aq.id(R.id.cancelBtn).gone();
            aq.id(R.id.updateBtn).gone();
        }
    }

    // Clears the container and inflates one row for each of the first num logs, so num must not
    // exceed the log count.
    private void showLogs(int num) {
        LinearLayout logContainer = (LinearLayout) aq.id(R.id.logContainer).getView();
        logContainer.removeAllViews();
        for (int i = 0; i < num; i++) {
            ExceptionOrderLogVo logVo = detailVO.getLogs().get(i);

            View dealView = LayoutInflater.from(this).inflate(R.layout.item_deal_progress, null);

            aq.id(dealView.findViewById(R.id.dealUser)).text(logVo.getOperatorName());
            aq.id(dealView.findViewById(R.id.dealTime)).text(logVo.getCreatedAt());
            aq.id(dealView.findViewById(R.id.dealText)).text(logVo.getContent());
            // Row 0 is the status header: orange name, no time or text, and no connector line
            // above it.
            if (i == 0) {
                aq.id(dealView.findViewById(R.id.dealUser)).textColorId(R.color.ruiguorange);
                aq.id(dealView.findViewById(R.id.dealTime)).gone();
                aq.id(dealView.findViewById(R.id.dealText)).gone();
                aq.id(dealView.findViewById(R.id.itemTopLine)).invisible();
                aq.id(dealView.findViewById(R.id.itemBottomLine)).background(R.color.ruiguorange);
                aq.id(dealView.findViewById(R.id.itemCenterRound)).background(R.drawable.shape_orange_15dp);
            }

            // Row 1's upper line is orange so it joins the orange line below the status header.
            if (i == 1) {
                aq.id(dealView.findViewById(R.id.itemTopLine)).background(R.color.ruiguorange);
            }

            logContainer.addView(dealView);
        }

    }

    // Builds a new vertical product adapter on each call; when the list is null or empty the
    // previous adapter, if any, is left in place.
    private void showSkuList() {
        //显示关联产品
        if (detailVO.getSkuList() != null && detailVO.getSkuList().size() > 0) {
            aq.id(R.id.contactProductLayout).visible();
            RecyclerView rvProduct = (RecyclerView) aq.id(R.id.productRecyclerView).getView();
            rvProduct.setLayoutManager(new LinearLayoutManager(this));
            rvProduct.setAdapter(new CommonAdapter<SkuListBean>(this, R.layout.product_item2, detailVO.getSkuList()) {

                @Override
                public void convert(BaseViewHolder holder, int position) {
                    // Reads from detailVO at bind time, the same list the adapter was built with.
                    SkuListBean skuListBean = detailVO.getSkuList().get(position);
                    aq.id(holder.getView(R.id.productCheckBox)).gone();
                    aq.id(holder.getView(R.id.s_product_img)).gimage(skuListBean.getSkuPictureUrl());
                    aq.id(holder.getView(R.id.s_product_title)).text(skuListBean.getSkuName());
                    aq.id(holder.getView(R.id.s_product_spec)).text(skuListBean.getSkuCode());
                    aq.id(holder.getView(R.id.product_num)).text("数量：" + skuListBean.getMyShopAmount());
                    aq.id(holder.getView(R.id.s_product_price)).gone();
                }
            });
        }
    }

    @Override
    public void getDetailSuccess(WorkOrderDetailVO data) {
        // Must be stored before initData, which dereferences it throughout.
        detailVO = data;
        initData();
    }

    @Override
    public void cancelSuccess(String msg) {
        toast(msg);
        // Buttons are hidden at once so they cannot be pressed again before the reload below
        // redraws them from the new status.
        aq.id(R.id.cancelBtn).gone();
        aq.id(R.id.rejectBtn).gone();
        aq.id(R.id.updateBtn).gone();
        mErrorPresenter.getWorkOrderDetail(workOrderId);
    }
}
