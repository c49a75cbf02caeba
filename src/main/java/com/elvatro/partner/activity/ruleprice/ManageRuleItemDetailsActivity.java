/*
 * Shows one rule-product application, identified by the applyId and byRuleStoreId extras, and
 * offers to revoke it when the launcher passes canCancel. init asks ManageRuleItemDetailsPresenter
 * for the detail. showData renders a ManageRuleGoodsApplyDetailVO: text fields first, then one
 * card each for the rule store and the blocked store. Revoking goes through a confirmation dialog
 * to cancelRuleGoods, and cancelSuccess then hides the button.
 */
package com.elvatro.partner.activity.ruleprice;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.StoreDetailActivity;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ManageRuleGoodsApplyDetailVO;
import com.elvatro.partner.model.RuleStore;
import com.elvatro.partner.mvp.presenter.ManageRuleItemDetailsPresenter;

@CreatePresenter(presenter = {ManageRuleItemDetailsPresenter.class})
public class ManageRuleItemDetailsActivity extends BaseMvpActivity {
    private String applyId;
    private String byRuleStoreId;
    // Read once from the intent and defaulting to false; it decides both which control init shows
    // and whether showData fills the revoke time.
    private Boolean canCancel;
    private LinearLayout container;
    private ManageRuleGoodsApplyDetailVO dataModel;

    @PresenterVariable
    ManageRuleItemDetailsPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_manage_rule_item_details;
    }

    @Override
    public void init() {
        initMenu("规则商品详情", "");
        applyId = getIntent().getStringExtra("applyId");
        byRuleStoreId = getIntent().getStringExtra("byRuleStoreId");
        canCancel = getIntent().getBooleanExtra("canCancel", false);

        container = findViewById(R.id.container);

        // Exactly one of the two is shown: the revoke button for active rules, the revoke time
        // otherwise.
        if (canCancel) {
            aq.id(R.id.cancelBtn).visible();
        } else {
            aq.id(R.id.cancelTime).visible();
        }


        // The detail is requested once per init; the click handler set up below needs only applyId
        // and byRuleStoreId, not the loaded data.
        mPresenter.getDetail(applyId, byRuleStoreId);

        aq.id(R.id.cancelBtn).clicked(view -> {
            View dView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dView).create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            AQuery dialogAq = new AQuery(dView);
            // Not cancelable, so only the cancel or confirm buttons can close the dialog.
            alertDialog.setCancelable(false);

            dialogAq.id(R.id.title).text("是否确认撤销本条规则？");

            dialogAq.id(R.id.cancel).clicked(v2 -> {
                alertDialog.dismiss();
                /*** 代码插桩打点 ***/
                ClickTracker.trackViewOnClick(v2);
            });

            dialogAq.id(R.id.confirm).clicked(v2 -> {
                // The dialog closes right after the request is sent, without waiting for the
                // reply; the revoke button is hidden only when cancelSuccess is called.
                mPresenter.cancelRuleGoods(applyId, byRuleStoreId);

                alertDialog.dismiss();
                /*** 代码插桩打点 ***/
                ClickTracker.trackViewOnClick(v2);

            });

            alertDialog.show();
            /*** 代码插桩打点 ***/
            ClickTracker.trackViewOnClick(view);
        });

    }

    // Keeps the model, writes the labelled text fields, then rebuilds the container with at most
    // two cards, rule store first and blocked store second, each added only when that store is
    // present.
    public void showData(ManageRuleGoodsApplyDetailVO dataModel) {
        this.dataModel = dataModel;
        aq.id(R.id.m_sale_brand_name).text("品牌：" + dataModel.getBrandName());
        aq.id(R.id.m_submit_person_name).text("提交人名称：" + dataModel.getApplyNickName());
        aq.id(R.id.qpName).text("企拍名称：" + dataModel.getHandlerQpNickname());
        aq.id(R.id.qpMobile).text("企拍电话：" + dataModel.getTelephone());
        aq.id(R.id.qpAddress).text("企拍所属区域：" + dataModel.getArea());

        aq.id(R.id.applyTime).text("申请时间：" + dataModel.getCreateAt());
        aq.id(R.id.passTime).text("审核时间：" + dataModel.getPassTime());
        // The revoke time is filled only in the mode where init made that line visible.
        if (!canCancel) {
            aq.id(R.id.cancelTime).text("撤销时间：" + dataModel.getCancelTime());
        }

        //清除所有子控件
        container.removeAllViews();
        // The rule-store card and the blocked-store card below are built by identical steps and
        // differ only in their title, so a change to one must be copied to the other.
        if (dataModel.getRuleStore() != null) {
            View storeView = LayoutInflater.from(this).inflate(R.layout.ruleitemdetails_layout, null);
            AQuery sAq = new AQuery(storeView);
            sAq.id(R.id.titleName).visible().text("规则门店");
            RuleStore ruleStore = dataModel.getRuleStore();
            // An empty store name shows the placeholder; a null name is not caught by this check
            // and is passed on as is.
            sAq.id(R.id.storeName).text("".equals(ruleStore.getStoreName()) ? "暂无信息" : ruleStore.getStoreName());
            sAq.id(R.id.phone).text(ruleStore.getPhone());
            sAq.id(R.id.consignee).text(ruleStore.getConsignee());
            sAq.id(R.id.address).text(ruleStore.getAddress());

            //门店性质,1公牛店2小专店3大专店4批发店
            if ("1".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_yellow);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FFFFB825"));
                sAq.id(R.id.storeType).text("公牛店");
            } else if ("2".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_blue_2);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FF16A3FE"));
                sAq.id(R.id.storeType).text("小型专业店");
            } else if ("3".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_orange);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FFFF6C38"));
                sAq.id(R.id.storeType).text("大型专业店");
            } else if ("4".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_green);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FF58C741"));
                sAq.id(R.id.storeType).text("批发店");
            }

            // Tapping the card opens StoreDetailActivity and passes the store ID under the key
            // "SalerData".
            sAq.id(R.id.msale_bg).clicked(v -> {
                Intent mIntent = new Intent(this, StoreDetailActivity.class);
                mIntent.putExtra("SalerData", ruleStore.getStoreId());
                startActivity(mIntent);
                /*** 代码插桩打点 ***/
                ClickTracker.trackViewOnClick(v);
            });

            container.addView(storeView);
        }
        if (dataModel.getByRuleStore() != null) {
            View storeView = LayoutInflater.from(this).inflate(R.layout.ruleitemdetails_layout, null);
            AQuery sAq = new AQuery(storeView);
            sAq.id(R.id.titleName).visible().text("屏蔽门店");
            RuleStore ruleStore = dataModel.getByRuleStore();
            // The same placeholder rule as the rule-store card, written with the condition
            // inverted.
            sAq.id(R.id.storeName).text(!"".equals(ruleStore.getStoreName()) ? ruleStore.getStoreName() : "暂无信息");
            sAq.id(R.id.phone).text(ruleStore.getPhone());
            sAq.id(R.id.consignee).text(ruleStore.getConsignee());
            sAq.id(R.id.address).text(ruleStore.getAddress());

            //门店性质,1公牛店2小专店3大专店4批发店
            if ("1".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_yellow);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FFFFB825"));
                sAq.id(R.id.storeType).text("公牛店");
            } else if ("2".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_blue_2);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FF16A3FE"));
                sAq.id(R.id.storeType).text("小型专业店");
            } else if ("3".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_orange);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FFFF6C38"));
                sAq.id(R.id.storeType).text("大型专业店");
            } else if ("4".equals(ruleStore.getNature())) {
                sAq.id(R.id.storeType).background(R.drawable.shape_lost_green);
                sAq.id(R.id.storeType).textColor(Color.parseColor("#FF58C741"));
                sAq.id(R.id.storeType).text("批发店");
            }

            sAq.id(R.id.msale_bg).clicked(v -> {
                Intent mIntent = new Intent(this, StoreDetailActivity.class);
                mIntent.putExtra("SalerData", ruleStore.getStoreId());
                startActivity(mIntent);
                /*** 代码插桩打点 ***/
                ClickTracker.trackViewOnClick(v);
            });

            container.addView(storeView);
        }
    }

    // Only the revoke button is hidden; the revoke-time line stays hidden, because init showed it
    // only for screens opened with canCancel false.
    public void cancelSuccess() {
        toast("撤销成功");
        aq.id(R.id.cancelBtn).gone();

    }

}
