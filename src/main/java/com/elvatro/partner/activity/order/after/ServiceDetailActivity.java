/*
 * Loads one after-sale service order by its number and fills a detail screen with status, media,
 * products, contact data, a reversed log list and, when present, refund information. init reads
 * afterSaleNo and asks the presenter for the detail. The getServiceDetail callback stores the
 * result in data, requests refund details for the same number and then calls initData, which
 * renders everything from data. getServiceRefundDetail fills only the refund section. Click
 * handlers open screens for the work order, logistics page, media, related order and phone dialer,
 * and each reports the click to the tracker.
 */
package com.elvatro.partner.activity.order.after;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.util.GlideUtil;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.WebActivity;
import com.elvatro.partner.activity.common.VideoCommonActivity;
import com.elvatro.partner.activity.order.OrderDetailActivity;
import com.elvatro.partner.activity.packages.NewFeedBackErrorPackageActivity;
import com.elvatro.partner.activity.store.ZoomImageActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ServiceDetailModel;
import com.elvatro.partner.model.ServiceRefundModel;
import com.elvatro.partner.model.ServiceSkuItemModel;
import com.elvatro.partner.model.SkuListBean;
import com.elvatro.partner.mvp.after.ServiceDetailPresenter;
import com.elvatro.partner.mvp.contract.ServiceDetailView;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.ToastUtils;
import com.elvatro.partner.utils.extend.ContextKt;
import com.elvatro.partner.utils.extend.StringKt;

import java.util.ArrayList;
import java.util.Collections;

@CreatePresenter(presenter = {
        ServiceDetailPresenter.class
})
public class ServiceDetailActivity extends BaseMvpActivity implements
        ServiceDetailView {
    @PresenterVariable
    private ServiceDetailPresenter serviceDetailPresenter;

    // Set from the intent in init and reused for the refund query, so both requests concern the
    // same service order.
    private String afterSaleNo;
    // Null until getServiceDetail runs; initData and every click handler it installs read from it,
    // so initData must not run earlier.
    private ServiceDetailModel data;

    @Override
    protected int getContentView() {
        return R.layout.activity_service_detail;
    }

    @Override
    public void init() {
        initMenu("售后服务单详情", "");

        afterSaleNo = getIntent().getStringExtra("afterSaleNo");

        // Only starts the request; nothing is rendered until the presenter calls getServiceDetail.
        serviceDetailPresenter.serviceDetail(user, afterSaleNo);
    }

    private RecyclerView rvMedia;
    private RecyclerView rvSkuList;
    private LinearLayout linearLayout2;
    private RecyclerView recyclerviewList;

    private void initData() {
        aq.id(R.id.tvAfterSaleNo).text(data.getAfterSalesNo());
        // The copy button copies the after-sale number under the clipboard label "ExampleApp" and
        // confirms with a short toast.
        aq.id(R.id.tvCopy).clicked(view -> {
            ContextKt.copyToClipboard(ServiceDetailActivity.this,
                    data.getAfterSalesNo(), "ExampleApp");
            Toast.makeText(ServiceDetailActivity.this, "复制成功",
                    Toast.LENGTH_SHORT).show();
            ClickTracker.trackViewOnClick(view);
        });
        // The status text is the type description followed directly by the status description,
        // with no separator; its color comes from MyTool.getServiceColor for the order status and
        // is parsed with Color.parseColor.
        aq.id(R.id.tvStatus).text(data.getOrderTypeDesc() + data.getOrderStatusDesc())
                .textColor(Color.parseColor(MyTool.getServiceColor(data.getOrderStatus())));
        aq.id(R.id.tvCreateAt).text(data.getApplyTime());


        aq.id(R.id.tvApplyWorkAfterSale).visible().clicked(view -> {
            // Each service SKU becomes a SkuListBean whose shop amount and own amount are both the
            // applied quantity; with no SKU items the next screen is not opened and an error is
            // shown instead.
            if (data.getSkuItems() != null && data.getSkuItems().size() > 0) {
                ArrayList<SkuListBean> skuList = new ArrayList<>();
                for (ServiceSkuItemModel skuItem : data.getSkuItems()) {
                    SkuListBean addItem = new SkuListBean();
                    addItem.setSkuCode(skuItem.getSkuCode());
                    addItem.setSkuName(skuItem.getSkuName());
                    addItem.setSkuPictureUrl(skuItem.getSkuImg());
                    addItem.setShopAmount(skuItem.getApplyQty());
                    addItem.setMyShopAmount(skuItem.getApplyQty());
                    skuList.add(addItem);
                }

                Intent intent = new Intent(ServiceDetailActivity.this, NewFeedBackErrorPackageActivity.class);
                intent.putExtra("workOrderNo", data.getAfterSalesNo());
                intent.putExtra("skuList", skuList);
                intent.putExtra("exceptionType", "2");
                // Delivery type "8" selects a separate type value for the exception screen; every
                // other value, including null, gets the default one.
                if ("8".equals(data.getOsOrderDeliveryType())) {
                    intent.putExtra("type", "elvatro-partner-after-sale-r8");
                } else {
                    intent.putExtra("type", "elvatro-partner-after-sale");
                }
                startActivity(intent);
            } else {
                showError("未获取到SKU信息，请稍后重试");
            }
            ClickTracker.trackViewOnClick(view);
        });


        // The logistics entry is shown only when there is a URL to open; otherwise it is hidden.
        if (StringKt.isNotNullOrEmpty(data.getPackageDetailUrl())) {
            aq.id(R.id.tvLogistics).visible().clicked(view -> {
                startActivity(new Intent(this, WebActivity.class).putExtra("Url", data.getPackageDetailUrl()));
                ClickTracker.trackViewOnClick(view);
            });
        } else {
            aq.id(R.id.tvLogistics).gone();
        }

        //媒体（图片、视频）
        if (data.getMediaItems() != null && data.getMediaItems().size() > 0) {
            rvMedia = (RecyclerView) findViewById(R.id.rvMedia);
            // Media scroll horizontally, and the adapter reads each row from data.getMediaItems(),
            // the same list it was built with.
            rvMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            CommonAdapter<ServiceDetailModel.MediaModel> mediaModelCommonAdapter = new CommonAdapter<ServiceDetailModel.MediaModel>(this, R.layout.item_media, data.getMediaItems()) {

                public void convert(BaseViewHolder holder, int position) {
                    ServiceDetailModel.MediaModel info = data.getMediaItems().get(position);
                    // Only the exact type "VIDEO" shows the play overlay and a video thumbnail;
                    // any other type is loaded as an image, and the click target below follows the
                    // same rule.
                    if ("VIDEO".equals(info.getType())) {
                        holder.getView(R.id.imgPlay).setVisibility(View.VISIBLE);
                        GlideUtil.updateVideoImage(ServiceDetailActivity.this, info.getUrl(), (ImageView) holder.getView(R.id.mediaView), R.mipmap.image_bg);
                    } else {
                        holder.getView(R.id.imgPlay).setVisibility(View.GONE);
                        aq.id(holder.getView(R.id.mediaView)).gimage(info.getUrl());
                    }

                    holder.itemView.setOnClickListener(view -> {
                        Intent intent;
                        if ("VIDEO".equals(info.getType())) {
                            intent = new Intent(getApplicationContext(), VideoCommonActivity.class);
                            intent.putExtra("videoUrl", info.getUrl());
                        } else {
                            intent = new Intent(getApplicationContext(), ZoomImageActivity.class);
                            intent.putExtra("path", info.getUrl());
                        }
                        startActivity(intent);
                        ClickTracker.trackViewOnClick(view);
                    });
                }

            };
            rvMedia.setAdapter(mediaModelCommonAdapter);
            aq.id(R.id.mediaLayout).visible();
            aq.id(R.id.vMediaLine).visible();
        } else {
            aq.id(R.id.mediaLayout).gone();
            aq.id(R.id.vMediaLine).gone();
        }

        // Opens the linked transaction order, passing the order number and the user id returned
        // with the detail.
        aq.id(R.id.tvRelateOrder).text(data.getSystemOrderNo()).clicked(view -> {
            Intent intent = new Intent(this, OrderDetailActivity.class);
            intent.putExtra("OrderNo", data.getSystemOrderNo());
            intent.putExtra("toUserId", data.getUserId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });

        aq.id(R.id.tvDescription).text(data.getRemark());

        aq.id(R.id.tvCustomerName).text(data.getEmergencyContactName());
        aq.id(R.id.tvCustomerPhone).text(data.getEmergencyContactMobile()).clicked(view -> {
            // Dials only numbers that pass isPhoneNum; otherwise the number is put in the error
            // message so the user can dial it by hand.
            if (StringKt.isPhoneNum(data.getEmergencyContactMobile())) {
                startActivity(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + data.getEmergencyContactMobile())));
            } else {
                showError("拨打电话失败，请手动拨打此号码：" + data.getEmergencyContactMobile());
            }
            ClickTracker.trackViewOnClick(view);
        });

        aq.id(R.id.tvAddress).text(data.getContactAddress());
        aq.id(R.id.created).text(data.getApplyTime());

        //物料清单
        rvSkuList = (RecyclerView) findViewById(R.id.rvSkuList);
        rvSkuList.setLayoutManager(new LinearLayoutManager(this));

        //增加物料清单
        if (data.getSkuItems() != null && data.getSkuItems().size() > 0) {
            // The SKU list is filled only when the detail has items and is hidden otherwise.
            rvSkuList.setAdapter(new CommonAdapter<ServiceSkuItemModel>(this, R.layout.item_service_detail_sku_list, data.getSkuItems()) {

                public void convert(BaseViewHolder holder, int position) {
                    ServiceSkuItemModel item = data.getSkuItems().get(position);

                    aq.id(holder.getView(R.id.ivSkuImg)).gimage(item.getSkuImg());
                    aq.id(holder.getView(R.id.tvSkuName)).text(item.getSkuName());
                    aq.id(holder.getView(R.id.tvSkuCode)).text("物料编码:" + item.getSkuCode());
                    // Shows the applied quantity with its unit in brackets, e.g. quantity 2 with
                    // unit 件 gives "数量:2(件)".
                    aq.id(holder.getView(R.id.tvSkuCount)).text("数量:" + item.getApplyQty() + "(" + item.getSkuUnit() + ")");

                    aq.id(holder.getView(R.id.ivCopyIcon)).visible();
                    // Copies this row's SKU code, not the after-sale number, and shows a centred
                    // toast.
                    aq.id(holder.getView(R.id.llCopy)).clicked(view -> {
                        ContextKt.copyToClipboard(ServiceDetailActivity.this,
                                item.getSkuCode(), "ExampleApp");
                        ToastUtils.showToastCenterNoTime("复制成功");
                        ClickTracker.trackViewOnClick(view);
                    });

                }

            });
            aq.id(R.id.rvSkuList).visible();
        } else {
            aq.id(R.id.rvSkuList).gone();
        }

        //日志列表
        linearLayout2 = (LinearLayout) findViewById(R.id.logList);
        //清空原来的日志控件列表
        linearLayout2.removeAllViews();

        //增加日志
        if (data.getLogs() != null && data.getLogs().size() > 0) {
            //倒序日志
            Collections.reverse(data.getLogs());

            // Collections.reverse above flips the model's own list in place, so rows are appended
            // in the reversed order; each is inflated without a parent and shows the log time as
            // title and its text as content.
            for (ServiceDetailModel.SkuLogModel log : data.getLogs()) {
                View view = LayoutInflater.from(this).inflate(R.layout.log_item, null);
                aq.id(view.findViewById(R.id.title)).text(log.getCreatedAt());
                aq.id(view.findViewById(R.id.content)).text(log.getContent());

                linearLayout2.addView(view);
            }

        }
    }

    @Override
    public void getServiceDetail(ServiceDetailModel serviceDetail) {
        // Stored before initData runs, since initData reads every field from data.
        data = serviceDetail;

        //查询退款详情
        serviceDetailPresenter.serviceRefund(user, afterSaleNo);

        // The refund request is sent before the detail is rendered; its result goes to
        // getServiceRefundDetail, which touches only the refund views.
        initData();
    }

    @Override
    public void getServiceRefundDetail(ServiceRefundModel refundModel) {
        // The refund block appears only when a refund model exists and has a refund time; a model
        // with no time hides it just as null does.
        if (refundModel != null && StringKt.isNotNullOrEmpty(refundModel.getRefundTime())) {
            aq.id(R.id.clRefundLayout).visible();

            aq.id(R.id.tvRefundText).text(refundModel.getRefundStatusText());
            aq.id(R.id.tvRefundMoney).text("¥" + refundModel.getActualMoney());
            aq.id(R.id.tvRefundTime).text(refundModel.getRefundTime());
            aq.id(R.id.tvRefundStatus).text(refundModel.getRefundStatusText());
            // The breakdown dialog opens only when there are destination entries; it cannot be
            // dismissed by back or by touching outside, only through the close icon.
            aq.id(R.id.tvRefundDetail).clicked(view -> {
                if (refundModel.getDestinationDetails() != null && refundModel.getDestinationDetails().size() > 0) {
                    View layout = LayoutInflater.from(this).inflate(R.layout.dialog_service_refund_details, null);
                    AlertDialog alertDialog = new AlertDialog.Builder(this).setView(layout).create();

                    // 关闭
                    aq.id(layout.findViewById(R.id.ivClose)).clicked(view1 -> {
                        alertDialog.dismiss();
                        ClickTracker.trackViewOnClick(view1);
                    });

                    // The dialog total is the same actual money shown in the summary, here without
                    // the ¥ prefix.
                    aq.id(layout.findViewById(R.id.tvTotalMoneys)).text(refundModel.getActualMoney());

                    RecyclerView rvMoney = (RecyclerView) layout.findViewById(R.id.rvMoney);
                    rvMoney.setLayoutManager(new LinearLayoutManager(this));
                    CommonAdapter<ServiceRefundModel.DestinationModel> moneyModelCommonAdapter = new CommonAdapter<ServiceRefundModel.DestinationModel>(this, R.layout.item_dialog_service_refund_details, refundModel.getDestinationDetails()) {

                        public void convert(BaseViewHolder holder, int position) {
                            // Each row shows a destination and the amount refunded to it, read by
                            // position from the list the adapter was built with.
                            aq.id(holder.getView(R.id.tvMoneyTitle)).text(refundModel.getDestinationDetails().get(position).getDestination());
                            aq.id(holder.getView(R.id.tvMoney)).text(refundModel.getDestinationDetails().get(position).getRefundMoney());
                        }

                    };
                    rvMoney.setAdapter(moneyModelCommonAdapter);

                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                } else {
                    showError("没有更多退款明细可查看");
                }

                ClickTracker.trackViewOnClick(view);
            });
        } else {
            aq.id(R.id.clRefundLayout).gone();
        }
    }
}
