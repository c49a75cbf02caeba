/*
 * Shows one store-modification application, loaded by id through the presenter, with the new and
 * old phone, coordinates and address side by side, and lets the user act on it based on review
 * status and role. init reads applyId and mainRole from the intent, falling back to the locally
 * stored "MainRole", then asks the presenter for the record. getDataSuccess keeps the record in
 * data, fills the views and then sets which panels are visible. The button handlers all rely on
 * applyId or data, so the record must have arrived before GetLocAlter is used. SubmitSuccess and
 * RejectSuccess show a toast and close the screen.
 */
package com.elvatro.partner.activity.storealter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.StoreModifyApplyInfo;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.MyTool;

@CreatePresenter(presenter = {StoreAlterPresenter.class})
public class StoreAlterActivity extends BaseMvpActivity implements StoreAlterView {
    @PresenterVariable
    private StoreAlterPresenter mStoreAlterPresenter;
    private String applyId;
    private String mainRole;

    @Override
    protected int getContentView() {
        return R.layout.store_alter;
    }

    @Override
    public void init() {
        initMenu("门店修改记录", "");
        // applyId is null if the launching intent has no such extra; it is passed unchanged to the
        // presenter and reused by every action below.
        applyId = getIntent().getStringExtra("applyId");
        mainRole = getIntent().getStringExtra("mainRole");
        // A missing or empty extra falls back to the role saved locally under "MainRole";
        // StoreAlterAuditActivity always passes "rpm" here.
        if (mainRole == null || mainRole.equals("")) {
            mainRole = (String) MyTool.read(this, "MainRole");
        }
        mStoreAlterPresenter.StoreAlter(applyId);
    }

    // Set only in getDataSuccess; initData, initLayout and GetLocAlter read it without null
    // checks, so they depend on the record having arrived.
    StoreModifyApplyInfo data;

    // Fills the "after" fields (plain ids) and the "before" fields (ids ending in 2) so the change
    // can be compared; the reject reason is always filled, even when initLayout hides it.
    private void initData() {
        aq.id(R.id.storename_edt).text(data.getStoresName());
        aq.id(R.id.name_edt).text(data.getClientName());
        aq.id(R.id.phone_edt).text(data.getAfterMobile());
        aq.id(R.id.lat).text("lat:" + data.getAfterLat());
        aq.id(R.id.lng).text("lng:" + data.getAfterLng());
        aq.id(R.id.address).text(data.getAfterAddress());
        aq.id(R.id.addresstext).text(data.getAfterLocation());

        aq.id(R.id.phone_edt2).text(data.getBeforeMobile());
        aq.id(R.id.lat2).text("lat:" + data.getBeforeLat());
        aq.id(R.id.lng2).text("lng:" + data.getBeforeLng());
        aq.id(R.id.address2).text(data.getBeforeAddress());
        aq.id(R.id.addresstext2).text(data.getBeforeLocation());

        aq.id(R.id.handlerNick_name).text(data.getHandlerNickname());
        aq.id(R.id.handlerNick_number).text(data.getHandlerMobile());
        aq.id(R.id.rejectReason).text("驳回理由：" + data.getRejectReason());
    }

    private void initLayout() {
        // Review status picks the panels: 2 (approved) and 3 (rejected) show the status icon and
        // the handler block linearLayout4, with the reason only on 3; -1 (revoked) hides all of
        // them; 1 (pending) shows the action block linearLayout5. Any other value keeps the
        // layout's default visibility.
        if (data.getReviewStatus() == 2) {//通过
            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_succes);
            aq.id(R.id.linearLayout4).visible();
            aq.id(R.id.rejectReason).gone();
            aq.id(R.id.linearLayout5).gone();

        } else if (data.getReviewStatus() == 3) {// 驳回

            aq.id(R.id.ic_status).visible().image(R.mipmap.ic_status_fail);
            aq.id(R.id.linearLayout4).visible();
            aq.id(R.id.rejectReason).visible();
            aq.id(R.id.linearLayout5).gone();
        } else if (data.getReviewStatus() == -1) { //撤销
            aq.id(R.id.linearLayout5).gone();
            aq.id(R.id.ic_status).gone();
            aq.id(R.id.linearLayout4).gone();
        } else if (data.getReviewStatus() == 1) {//待审核
            // For role "rpm" a pending record shows adopt and reject and hides withdraw; for other
            // roles adopt and reject are hidden and withdraw shows only when the current user
            // submitted the application.
            if (mainRole.equals("rpm")) {
                aq.id(R.id.linearLayout4).gone();
                aq.id(R.id.linearLayout5).visible();
                aq.id(R.id.ic_status).gone();
                aq.id(R.id.withdraw).gone();
                aq.id(R.id.btn_setTrace_adopt).visible();// 采纳
                aq.id(R.id.btn_setTrace_reject).visible();// 驳回
            } else {
                aq.id(R.id.linearLayout4).gone();
                aq.id(R.id.linearLayout5).visible();
                aq.id(R.id.ic_status).gone();
                aq.id(R.id.btn_setTrace_adopt).gone();// 采纳
                aq.id(R.id.btn_setTrace_reject).gone();// 驳回
                if (data.getApplyUserId().equals(user.getUserId()))
                    aq.id(R.id.withdraw).visible();// 撤回
                else
                    aq.id(R.id.withdraw).gone();
            }
        }
    }


    @Override
    public void getDataSuccess(StoreModifyApplyInfo data) {
        // The field is assigned first because initData and initLayout both read it.
        this.data = data;
        initData();
        initLayout();
    }

    // The dialog can't be cancelled with Back, so the user must pick cancel or confirm; only
    // confirm calls storeAlterDo.
    public void Withdraw(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery dialog_aq = new AQuery(view);
        alertDialog.setCancelable(false);
        dialog_aq.id(R.id.title).text("确认撤回");
        dialog_aq.id(R.id.cancel).clicked(v1 -> {
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v1);
        });
        dialog_aq.id(R.id.confirm).clicked(v1 -> {
            mStoreAlterPresenter.storeAlterDo(applyId);
            alertDialog.dismiss();
            ClickTracker.trackViewOnClick(v1);
        });

        alertDialog.show();
    }

    public void Adopt(View v) {
        // Status "2" is the approved code that initLayout checks; no reason is sent.
        mStoreAlterPresenter.StorePocess(applyId, "2", "");
    }

    public void Reject(View v) {
        // Status "3" is the rejected code, sent with the text typed in the dialog as the reason.
        DialogUtil.GetSelectDataCallBack<String> callBack = data -> mStoreAlterPresenter.StorePocess(applyId, "3", data);
        DialogUtil.showEditTextDialog(this, callBack, "请填写驳回原因", true);
    }

    @Override
    public void SubmitSuccess() {
        toast("操作成功");
        finish();
    }

    @Override
    public void RejectSuccess() {
        toast("撤回成功");
        finish();
    }

    // Passes both coordinate pairs so the location screen can show old and new positions; data
    // must already be loaded.
    public void GetLocAlter(View v) {
        Intent intent = new Intent(this, StoreAlterLocationActivity.class);
        intent.putExtra("afterLat", data.getAfterLat());
        intent.putExtra("afterLng", data.getAfterLng());
        intent.putExtra("beforeLat", data.getBeforeLat());
        intent.putExtra("beforeLng", data.getBeforeLng());
        startActivity(intent);
    }
}
