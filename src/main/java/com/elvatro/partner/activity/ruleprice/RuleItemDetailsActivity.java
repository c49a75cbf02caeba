/*
 * Shows one rule-goods application: its header details, the reviewers, the rule's own store and a
 * paged list of the stores it covers, and lets a reviewer reject or approve it. init reads the
 * intent extras, wires the reject and approve dialogs and requests the user's main role.
 * getMainRoleSuccess stores that role, hides the contact fields for most roles and only then
 * requests the detail. showData fills the screen from the detail model, and RunAction pages the
 * store list locally from that same model. getAdopt handles the approval response, which comes
 * from the approveApply calls the dialogs make.
 */
package com.elvatro.partner.activity.ruleprice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.util.GlideUtil;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.RuleGoodsApplyDetailModel;
import com.elvatro.partner.model.RuleStore;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.mvp.presenter.MainRolePresenter;
import com.elvatro.partner.mvp.presenter.RuleItemDetailsPresenter;

/**
 * Each list row is a RuleStore drawn by initAdapter, and a tap on a row goes to ItemClicked.
 */
@CreatePresenter(presenter = {RuleItemDetailsPresenter.class, MainRolePresenter.class})
public class RuleItemDetailsActivity extends BaseMvpListActivity<CommonAdapter<RuleStore>, RuleStore> implements MainRoleView {

    @PresenterVariable
    RuleItemDetailsPresenter ruleItemDetailsPresenter;
    // Set by showData; RunAction and initAdapter read it without a null check, so they depend on
    // showData having run first.
    private RuleGoodsApplyDetailModel dataModel;

    private String applyId;

    // Taken from the "isCheck" extra, defaulting to false; together with mainRole it decides
    // whether the approve/reject layout appears.
    private Boolean isCheck = false;

    @PresenterVariable
    MainRolePresenter mainRolePresenter;

    // Null until getMainRoleSuccess runs; the status "0" and "1" branches of showData call equals
    // on it.
    private String mainRole;

    @Override
    protected int getContentView() {
        return R.layout.activity_rule_item_details;
    }

    @Override
    public void init() {
        initMenu("规则商品详情", "");
        // The application id is later passed to both getDetail and approveApply.
        applyId = getIntent().getStringExtra("applyId");
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        item_layout = R.layout.ruleitemdetails_layout;
        initListView(new LinearLayoutManager(this));
        // Reject flow: the dialog is not cancelable, so only its cancel or confirm button closes
        // it.
        aq.id(R.id.m_sale_reject).clicked(v -> {
            @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);  //设置窗口背景色
            alertDialog.setCancelable(false);
            AQuery dialogAq = new AQuery(dialogView);
            dialogAq.id(R.id.title).text("审核未通过原因");
            dialogAq.id(R.id.cancel).clicked(view -> {
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            dialogAq.id(R.id.confirm).clicked(view -> {
                String result = dialogAq.id(R.id.editText).getText().toString();
                // An empty reason shows a toast and returns before dismissing, so the dialog stays
                // open for the user to type a reason.
                if (TextUtils.isEmpty(result)) {
                    toast("驳回原因不能为空");
                    ClickTracker.trackViewOnClick(view);
                    return;
                }
                // "0" is the rejection flag; the dialog closes right after the request is sent,
                // and the result arrives later in getAdopt.
                ruleItemDetailsPresenter.approveApply(applyId, "0", result);
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            alertDialog.show();
            ClickTracker.trackViewOnClick(v);
        });
        // Approve flow: same dialog layout, but the remark is optional.
        aq.id(R.id.m_sale_adopt).clicked(v -> {
            @SuppressLint("InflateParams") View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);  //设置窗口背景色
            alertDialog.setCancelable(false);
            AQuery dialogAq = new AQuery(dialogView);
            dialogAq.id(R.id.title).text("可选填备注");
            dialogAq.id(R.id.cancel).clicked(view -> {
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            dialogAq.id(R.id.confirm).clicked(view -> {
                String result = dialogAq.id(R.id.editText).getText().toString();
                // "1" is the approval flag; an empty remark is sent as an empty string rather than
                // blocked.
                ruleItemDetailsPresenter.approveApply(applyId, "1", result);
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(view);
            });
            alertDialog.show();
            ClickTracker.trackViewOnClick(v);
        });
        // The detail is not requested here; getMainRoleSuccess requests it once the role is known.
        mainRolePresenter.getMainRole();

    }


    @SuppressLint("SetTextI18n")
    public void showData(RuleGoodsApplyDetailModel model) {
        dataModel = model;
        // More than 20 stores shows only the first 10 and turns on load-more, which RunAction then
        // serves; 20 or fewer are all shown at once. For example, 25 stores show 10 rows, while
        // exactly 20 show all 20 with load-more off.
        if (model.getByRuleStores() != null) {
            if (model.getByRuleStores().size() > 20) {
                listSuccess(model.getByRuleStores().subList(0, 10));
                mRecyclerView.setLoadMoreEnabled(true);
            } else {
                listSuccess(model.getByRuleStores());
                mRecyclerView.setLoadMoreEnabled(false);
            }
        }
        aq.id(R.id.m_sale_brand_name).text("品牌：" + model.getBrandName());
        aq.id(R.id.m_sale_shop_num).text("屏蔽店铺数：" + model.getByRuleStoreQuantity());
        aq.id(R.id.m_submit_person_name).text("提交人名称：" + model.getApplyNickName());
        aq.id(R.id.qpName).text("企拍名称：" + model.getHandlerQpNickname());
        // An empty or null telephone, and likewise an empty area below, shows "暂无" instead.
        if (!TextUtils.isEmpty(model.getTelephone())) {
            aq.id(R.id.qpMobile).text("企拍电话：" + model.getTelephone());
        } else {
            aq.id(R.id.qpMobile).text("企拍电话：暂无");
        }
        if (!TextUtils.isEmpty(dataModel.getArea())) {
            aq.id(R.id.qpAddress).text("企拍所属区域：" + model.getArea());
        } else {
            aq.id(R.id.qpAddress).text("企拍所属区域：暂无");
        }
        aq.id(R.id.applyTime).text("申请时间：" + model.getCreateAt());
        // Only the statuses "-1", "0", "1" and "2" change the status views; any other value leaves
        // them as laid out.
        if (!TextUtils.isEmpty(dataModel.getStatus())) {
            switch (dataModel.getStatus()) {
                case "-1": {
                    aq.id(R.id.checkLayout).gone();
                    aq.id(R.id.checkTime).text("审核时间：" + model.getRejectTime());
                    aq.id(R.id.ic_status).background(R.mipmap.ic_status_fail);
                    aq.id(R.id.ic_status).visible();
                    break;
                }
                //等待审核
                case "0": {
                    aq.id(R.id.checkTime).text("审核时间：等待审核");
                    aq.id(R.id.ic_status).gone();
                    // At status "0" the check buttons show only for the role "rp" opened with
                    // isCheck; at status "1" only for "rpm". Every other case hides them.
                    if (isCheck && mainRole.equals("rp")) {
                        aq.id(R.id.checkLayout).visible();
                    } else {
                        aq.id(R.id.checkLayout).gone();
                    }
                    break;
                }
                case "1": {
                    aq.id(R.id.checkTime).text("审核时间：" + model.getPassTime());
                    aq.id(R.id.statusTip).text("待企拍管理审核").textColorId(R.color.elvatroRed);
                    if (isCheck && mainRole.equals("rpm")) {
                        aq.id(R.id.checkLayout).visible();
                    } else {
                        aq.id(R.id.checkLayout).gone();
                    }
                    break;
                }
                case "2": {
                    aq.id(R.id.checkTime).text("审核时间：" + model.getPassTime());
                    aq.id(R.id.ic_status).background(R.mipmap.ic_status_succes);
                    aq.id(R.id.ic_status).visible();
                    aq.id(R.id.checkLayout).gone();
                    break;
                }
            }
        }
        // Exactly two reviewers fill both blocks, with the first in the qp block and the second in
        // the qpM block; any other non-zero count fills only the first block. For example, three
        // reviewers still show just the first one.
        if (model.getReviewerVoS() != null && model.getReviewerVoS().size() > 0) {
            if (model.getReviewerVoS().size() == 2) {
                aq.id(R.id.qpResult).visible();
                GlideUtil.updateImageCircle(this, model.getReviewerVoS().get(0).getUrl(), aq.id(R.id.qpAvatar).getImageView());
                aq.id(R.id.qpCheckPersonName).text(model.getReviewerVoS().get(0).getReviewer() + "      " + model.getReviewerVoS().get(0).getRoleName());
                aq.id(R.id.qpCheckPersonMobile).text("手机号:" + model.getReviewerVoS().get(0).getReviewerPhone());
                aq.id(R.id.qpCheckRemark).text("备注：" + model.getReviewerVoS().get(0).getRemark());

                aq.id(R.id.qpMResult).visible();
                GlideUtil.updateImageCircle(this, model.getReviewerVoS().get(1).getUrl(), aq.id(R.id.qpMAvatar).getImageView());
                aq.id(R.id.qpMCheckPersonName).text(model.getReviewerVoS().get(1).getReviewer() + "      " + model.getReviewerVoS().get(1).getRoleName());
                aq.id(R.id.qpMCheckPersonMobile).text("手机号:" + model.getReviewerVoS().get(1).getReviewerPhone());
                aq.id(R.id.qpMCheckRemark).text("备注：" + model.getReviewerVoS().get(1).getRemark());
            } else {
                aq.id(R.id.qpResult).visible();
                GlideUtil.updateImageCircle(this, model.getReviewerVoS().get(0).getUrl(), aq.id(R.id.qpAvatar).getImageView());
                aq.id(R.id.qpCheckPersonName).text(model.getReviewerVoS().get(0).getReviewer() + "      " + model.getReviewerVoS().get(0).getRoleName());
                aq.id(R.id.qpCheckPersonMobile).text("手机号:" + model.getReviewerVoS().get(0).getReviewerPhone());
                aq.id(R.id.qpCheckRemark).text("备注：" + model.getReviewerVoS().get(0).getRemark());
            }

        }
        // The rule's own store is read without a null check. Unlike the list rows, a nature
        // outside "1"–"4" leaves the badge as it was.
        RuleStore ruleStore = dataModel.getRuleStore();
        aq.id(R.id.storeName).text(TextUtils.isEmpty(ruleStore.getStoreName()) ? "暂无信息" : ruleStore.getStoreName());
        aq.id(R.id.phone).text(ruleStore.getPhone());
        aq.id(R.id.consignee).text(ruleStore.getConsignee());
        aq.id(R.id.address).text(ruleStore.getAddress());
        if ("1".equals(ruleStore.getNature())) {
            aq.id(R.id.storeType).background(R.drawable.shape_lost_yellow);
            aq.id(R.id.storeType).textColor(Color.parseColor("#FFFFB825"));
            aq.id(R.id.storeType).text("公牛店");
        } else if ("2".equals(ruleStore.getNature())) {
            aq.id(R.id.storeType).background(R.drawable.shape_lost_blue_2);
            aq.id(R.id.storeType).textColor(Color.parseColor("#FF16A3FE"));
            aq.id(R.id.storeType).text("小型专业店");
        } else if ("3".equals(ruleStore.getNature())) {
            aq.id(R.id.storeType).background(R.drawable.shape_lost_orange);
            aq.id(R.id.storeType).textColor(Color.parseColor("#FFFF6C38"));
            aq.id(R.id.storeType).text("大型专业店");
        } else if ("4".equals(ruleStore.getNature())) {
            aq.id(R.id.storeType).background(R.drawable.shape_lost_green);
            aq.id(R.id.storeType).textColor(Color.parseColor("#FF58C741"));
            aq.id(R.id.storeType).text("批发店");
        }
        // Opens the store detail with the store id under "SalerData", the same key the list rows
        // use.
        aq.id(R.id.ruleStore).clicked(view -> {
            Intent intent = new Intent(this, StoreDetailActivity.class);
            intent.putExtra("SalerData", ruleStore.getStoreId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(view);
        });
    }


    // Code 200 shows a toast and closes the screen. Any other code shows the server message, and
    // nothing happens when the message is null.
    public void getAdopt(LzyResponse data) {
        if (data.code == 200) {
            Toast.makeText(mContext, "审核成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (data.message != null) {
            toast(data.message);
        }


    }

    /***********************************************************列表相关******/

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // position indexes the adapter's list, which holds only the pages loaded so far.
        Intent intent = new Intent(this, StoreDetailActivity.class);
        intent.putExtra("SalerData", list.get(position).getStoreId());
        startActivity(intent);
    }

    // Page n covers the indices from n*10 up to but not including (n+1)*10. For example, with 25
    // stores, page 1 gives 10–20, page 2 gives 20–25 because max 30 exceeds 25, and page 3 returns
    // because 30 > 25. When allSize is an exact multiple of 10, such as page 3 of 30, data equals
    // allSize, so an empty sublist is passed to listSuccess.
    @Override
    protected void RunAction(int page) {
        int allSize = dataModel.getByRuleStores().size();
        int data = page * 10;
        int max = (page + 1) * 10;
        if (data > allSize) {
            return;
        } else if (max > allSize) {
            listSuccess(dataModel.getByRuleStores().subList(page * 10, allSize));
        } else {
            listSuccess(dataModel.getByRuleStores().subList(page * 10, (page + 1) * 10));
        }
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initAdapter(BaseViewHolder holder, int i) {
        RuleStore store = list.get(i);
        // The cancel marker shows only for a disabled store ("0") in an application with status
        // "2"; invisible rather than gone keeps the row layout stable.
        if (store.getEnabled().equals("0") && dataModel.getStatus().equals("2")) {
            aq.id(holder.getView(R.id.isCancelStatus)).visible();
        } else {
            aq.id(holder.getView(R.id.isCancelStatus)).invisible();
        }

        // The distance is shown as reported, with "km" appended.
        aq.id(holder.getView(R.id.distance)).visible().text("距离规则门店" + store.getDistance() + "km");
        aq.id(holder.getView(R.id.storeName)).text(TextUtils.isEmpty(store.getStoreName()) ? "暂无信息" : store.getStoreName());
        aq.id(holder.getView(R.id.phone)).text(store.getPhone());
        aq.id(holder.getView(R.id.consignee)).text(store.getConsignee());
        aq.id(holder.getView(R.id.address)).text(store.getAddress());
        if ("1".equals(store.getNature())) {
            aq.id(holder.getView(R.id.storeType)).background(R.drawable.shape_lost_yellow);
            aq.id(holder.getView(R.id.storeType)).textColor(Color.parseColor("#FFFFB825"));
            aq.id(holder.getView(R.id.storeType)).text("公牛店");
        } else if ("2".equals(store.getNature())) {
            aq.id(holder.getView(R.id.storeType)).background(R.drawable.shape_lost_blue_2);
            aq.id(holder.getView(R.id.storeType)).textColor(Color.parseColor("#FF16A3FE"));
            aq.id(holder.getView(R.id.storeType)).text("小型专业店");
        } else if ("3".equals(store.getNature())) {
            aq.id(holder.getView(R.id.storeType)).background(R.drawable.shape_lost_orange);
            aq.id(holder.getView(R.id.storeType)).textColor(Color.parseColor("#FFFF6C38"));
            aq.id(holder.getView(R.id.storeType)).text("大型专业店");
        } else if ("4".equals(store.getNature())) {
            aq.id(holder.getView(R.id.storeType)).background(R.drawable.shape_lost_green);
            aq.id(holder.getView(R.id.storeType)).textColor(Color.parseColor("#FF58C741"));
            aq.id(holder.getView(R.id.storeType)).text("批发店");
        } else {
            // Recycled rows would keep a previous row's badge, so unknown natures clear the
            // background and text explicitly.
            aq.id(holder.getView(R.id.storeType)).background(R.color.transparent);
            aq.id(holder.getView(R.id.storeType)).text("");
        }
        // Even positions use white and odd ones a light grey, so neighbouring rows alternate.
        if (i % 2 == 0) {//偶数
            aq.id(holder.getView(R.id.msale_bg)).backgroundColor(getResources().getColor(R.color.white));
        } else {//奇数
            aq.id(holder.getView(R.id.msale_bg)).backgroundColor(getResources().getColor(R.color.ruiguwhitef3));
        }
    }

    @Override
    public void getMainRoleSuccess(String data) {
        mainRole = data;
        // The 企拍 name, phone and area stay visible only for the roles "rpm" and "rpo".
        if (!data.equals("rpm") && !mainRole.equals("rpo")) {
            aq.id(R.id.qpName).gone();
            aq.id(R.id.qpMobile).gone();
            aq.id(R.id.qpAddress).gone();
        }
        // Fetching the detail only after mainRole is set means showData's role comparisons never
        // see a null role.
        ruleItemDetailsPresenter.getDetail(applyId);
    }
}
