/*
 * Shows one visit plan: its GMV and moving-sale store targets, the stores to visit, and buttons to
 * add, change, confirm or reject the plan, chosen from flags the server returns. init reads the
 * plan id, the targets and the mode from the launching Intent, wires the back and edit controls,
 * sets up the list and asks VisitPlanDetailPresenter for the plan. The answer comes back through
 * VisitPlanDetailView: complete sets the title, then VisitPlanSuccess stores the plan, shows the
 * targets and buttons, and feeds the stores to the list, where initAdapter draws each row.
 * Deleting a store or rejecting the plan ends in onRefresh, while confirming goes back to
 * VisitPlanListActivity.
 */
package com.elvatro.partner.activity.visitplan;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.VisitPlanDetail;
import com.elvatro.partner.utils.SHOPSetting;

import java.util.ArrayList;

@CreatePresenter(presenter = VisitPlanDetailPresenter.class)
public class VisitPlanDetailActivity extends BaseMvpListActivity<CommonAdapter<VisitPlanDetail.VisitPlanStore>, VisitPlanDetail.VisitPlanStore> implements VisitPlanDetailView {
    /**
     * Every server request goes through this presenter; this class reads the field but never
     * assigns it.
     */
    @PresenterVariable
    private VisitPlanDetailPresenter mPresenter;

    /**
     * Id of the plan shown, taken from the Intent in init and sent with every presenter request
     * and every Intent to the editing screens.
     */
    private String visitPlanId;

    /**
     * Starts as the Intent extra and is overwritten by each loaded plan in VisitPlanSuccess, so
     * SelectMoneyActivity gets the figures from the last load.
     */
    private String targetGmv;

    /**
     * Set from the Intent and then from each load, in the same way as targetGmv.
     */
    private String targetMoveSaleStoreCount;
    /**
     * true means read-only: init hides the edit bar and initAdapter hides the row delete buttons;
     * it defaults to true when the extra is absent.
     */
    private boolean isDetail = true;
    /**
     * Null until the first VisitPlanSuccess; the warning toasts check for null before they read
     * confirmed.
     */
    private VisitPlanDetail visitPlanDetails;
    /**
     * Visit target codes from the Intent, passed on unchanged only by AddVisitStore.
     */
    private ArrayList<String> visitTargetCode;

    /**
     * Only "1" turns on the per-row visited badge in initAdapter.
     */
    private String type;
    /**
     * Carried into every Intent that goes back to the list or on to VisitObjectiveActivity.
     */
    private String mainRole;

    @Override
    protected int getContentView() {
        return R.layout.activity_visit_plan_detail;
    }

    @Override
    public void init() {
        // All extras are read before any view setup, because the visibility choices and the first
        // request below depend on them.
        visitPlanId = getIntent().getStringExtra("visitPlanId");
        visitTargetCode = getIntent().getStringArrayListExtra("visitTargets");
        targetGmv = getIntent().getStringExtra("targetGmv");
        targetMoveSaleStoreCount = getIntent().getStringExtra("targetMoveSaleStoreCount");
        isDetail = getIntent().getBooleanExtra("isDetail", true);
        mainRole = getIntent().getStringExtra("mainRole");
        type = getIntent().getStringExtra("type");
        // Read-only mode hides the edit bar and the two images, while edit mode shows the bar and
        // wires its change-targets control; the confirm, add, alter and reject buttons are set
        // later from the loaded plan's flags.
        if (isDetail) {
            aq.id(R.id.linearLayout).gone();
            aq.id(R.id.imageView).gone();
            aq.id(R.id.imageView2).gone();
        } else {
            aq.id(R.id.linearLayout).visible();
            // Warns first when the loaded plan is already confirmed, then opens
            // SelectMoneyActivity anyway; before the first load visitPlanDetails is null and no
            // warning appears.
            aq.id(R.id.AlterLayout).clicked(v -> {
                if (visitPlanDetails != null) {
                    String confirmed = visitPlanDetails.getConfirmed();
                    if ("1".equals(confirmed)) {
                        Toast.makeText(VisitPlanDetailActivity.this, "已确认的计划修改后，需要重新确认！", Toast.LENGTH_LONG).show();
                    }

                }
                Intent intent = new Intent(VisitPlanDetailActivity.this, SelectMoneyActivity.class);
                intent.putExtra("targetGmv", targetGmv);
                intent.putExtra("targetMoveSaleStoreCount", targetMoveSaleStoreCount);
                intent.putExtra("visitPlanId", visitPlanId);
                startActivity(intent);
                ClickTracker.trackViewOnClick(v);
            });
        }


        // This control and backaction both return to VisitPlanListActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, so if the list is already in the task, the screens above it,
        // this one included, are closed instead of a new list being stacked.
        aq.id(R.id.back_tn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanListActivity.class);
                intent.putExtra("mainRole", mainRole);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                ClickTracker.trackViewOnClick(v);
            }
        });
        // The row layout must be set before initListView builds the list, and the first load is
        // requested only after that.
        item_layout = R.layout.visit_plan_detail_item;
        initListView(new LinearLayoutManager(this));
        RunAction(page);

    }

    @Override
    protected void RunAction(int page) {
        // The whole plan comes back in one request keyed by the plan id and the current position
        // from SHOPSetting; the page number is not sent.
        mPresenter.VisitPlanInfo(SHOPSetting.Lat, SHOPSetting.Lon, visitPlanId);
    }

    @Override
    protected void backaction(String back) {

        // Same navigation as the back control, plus finish, so this screen closes even when the
        // list is not below it in the task.
        Intent intent = new Intent(VisitPlanDetailActivity.this, VisitPlanListActivity.class);
        intent.putExtra("mainRole", mainRole);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void complete() {
        super.complete();
        // The presenter stores planDate before it calls complete, so the title is built from the
        // plan just loaded.
        initMenu(mPresenter.getPlanDate() + "拜访计划明细", "");
    }

    @Override
    protected void initAdapter(BaseViewHolder helper, int position) {
        final VisitPlanDetail.VisitPlanStore data = list.get(position);
        aq.id(helper.getView(R.id.img)).image(data.getImage());
        // The level badge is hidden only when both levels are empty; otherwise it reads
        // last-current, e.g. "B" and "A" give "B-A", and "" and "A" give "-A".
        if (data.getLastMonthLevel().isEmpty()&&data.getMonthLevel().isEmpty()) {
            aq.id(helper.getView(R.id.storeLevel)).gone();
        } else {
            aq.id(helper.getView(R.id.storeLevel)).visible().text(data.getLastMonthLevel() + "-" + data.getMonthLevel());
        }
        // Distance is shown as received with "km" appended, e.g. "1.2" becomes "1.2km".
        aq.id(helper.getView(R.id.distance)).text(data.getDistance() + "km");
        aq.id(helper.getView(R.id.storeName)).text(data.getStoreName());
        aq.id(helper.getView(R.id.visitTarget)).text("拜访目的：" + data.getVisitTargets());
        aq.id(helper.getView(R.id.loginCountByMonth)).text("本月登录次数：" + data.getLoginCountByMonth());
        aq.id(helper.getView(R.id.visitCountByMonth)).text("本月有效拜访次数：" + data.getVisitCountByMonth());
        aq.id(helper.getView(R.id.address)).text(data.getAddress());
        // Delete shows only in edit mode; the listener below is attached either way, but a view
        // that is gone gets no clicks.
        if (isDetail) {
            aq.id(helper.getView(R.id.delete)).gone();
        } else {
            aq.id(helper.getView(R.id.delete)).visible();
        }
        // The delete request is sent before the warning toast, and the row stays on screen until
        // DeleteStoreSuccess calls onRefresh.
        aq.id(helper.getView(R.id.delete)).clicked(v -> {
            mPresenter.VisitPlanDeleteStore(data.getStoreId(), visitPlanId);
            if (visitPlanDetails != null) {
                String confirmed = visitPlanDetails.getConfirmed();
                if ("1".equals(confirmed)) {
                    Toast.makeText(VisitPlanDetailActivity.this, "已确认的计划修改后，需要重新确认！", Toast.LENGTH_LONG).show();
                }

            }
            ClickTracker.trackViewOnClick(v);
        });
        //type = 1 时显示拜访状态，isVisited:1已拜访 0 未拜访
        if ("1".equals(type) && data.getIsVisited() != null) {
            // Values other than "1" and "0" match no case and leave the status view as it is.
            switch (data.getIsVisited()) {
                case "1":
                    aq.id(helper.getView(R.id.status)).visible().text("已拜访").textColorId(R.color.ruigugreen)
                            .background(R.drawable.shape_green_small);
                    break;
                case "0":
                    aq.id(helper.getView(R.id.status)).visible().text("未拜访").textColorId(R.color.elvatroRed2)
                            .background(R.drawable.shape_red_small);
                    break;
            }
        } else {
            aq.id(helper.getView(R.id.status)).gone();
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Opens VisitObjectiveActivity to add stores, passing on the target codes received in the
     * Intent.
     */
    public void AddVisitStore(View view) {
        Intent intent = new Intent(this, VisitObjectiveActivity.class);
        intent.putExtra("visitPlanId", visitPlanId);
        intent.putExtra("mainRole", mainRole);
        intent.putStringArrayListExtra("visitTargets", visitTargetCode);
        startActivity(intent);

    }

    /**
     * Warns when the plan is already confirmed, then opens VisitObjectiveActivity without the
     * target codes that AddVisitStore passes.
     */
    public void AlterVisit(View view) {
        if (visitPlanDetails != null) {
            String confirmed = visitPlanDetails.getConfirmed();
            if ("1".equals(confirmed)) {
                Toast.makeText(this, "已确认的计划修改后，需要重新确认！", Toast.LENGTH_LONG)
                        .show();
            }

        }
        Intent intent = new Intent(this, VisitObjectiveActivity.class);
        intent.putExtra("visitPlanId", visitPlanId);
        intent.putExtra("mainRole", mainRole);
        startActivity(intent);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch, so it closes only through its
     * two buttons.
     */
    public void ConfirmVisitPlan(View view) {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view1).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery dialog_aq = new AQuery(view1);
        dialog.setCancelable(false);
        dialog_aq.id(R.id.title).text("是否确认当前拜访计划？");
        dialog_aq.id(R.id.cancel).clicked(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        // The confirm request is sent only after both checks pass, and success is handled in
        // PlanConfirmSuccess.
        dialog_aq.id(R.id.confirm).clicked(v -> {
            // Only checks that the targets are non-empty and not zero or below. The dialog closes
            // even when confirmation is refused.
            if (isNotPositive(visitPlanDetails.getTargetGmv()) || isNotPositive(visitPlanDetails.getTargetMoveSaleStoreCount())) {
                showError("GMV目标和动销店目标需大于0");
                dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
                return;
            }
            if (visitPlanDetails.getStores().size() <= 0) {
                showError("请选择拜访门店");
                dialog.dismiss();
                ClickTracker.trackViewOnClick(v);
                return;
            }
            mPresenter.VisitPlanConfirm(visitPlanId);
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialog.show();
    }

    /**
     * An empty string counts as not positive; otherwise the trimmed text is parsed, so "0" and
     * "-3" give true, " 12.5 " gives false, and text that does not parse, such as "abc", gives
     * false.
     */
    static boolean isNotPositive(String value) {
        if (value.length() <= 0) {
            return true;
        }
        try {
            return Double.parseDouble(value.trim()) <= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Reject dialog: it stays cancelable, and an empty reason shows an error and keeps it open,
     * while any other text is sent as typed and the dialog closes.
     */
    public void SaleReject(View view) {
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_visit_reject_editext, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view1).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery dialog_aq = new AQuery(view1);
        dialog_aq.id(R.id.cancel).clicked(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialog_aq.id(R.id.confirm).clicked(v -> {
            if (dialog_aq.id(R.id.editText).getText().toString().isEmpty()) {
                showError("驳回理由不得为空");
            } else {
                mPresenter.VisitPlanReject(dialog_aq.id(R.id.editText).getText().toString(), visitPlanId);
                dialog.dismiss();
            }
            ClickTracker.trackViewOnClick(v);
        });
        dialog.show();
    }

    @Override
    public void VisitPlanSuccess(VisitPlanDetail visitPlanDetail) {
        // The loaded targets replace those from the Intent, so later SelectMoneyActivity launches
        // carry the server's values.
        visitPlanDetails = visitPlanDetail;
        targetGmv = visitPlanDetail.getTargetGmv();
        targetMoveSaleStoreCount = visitPlanDetails.getTargetMoveSaleStoreCount();
        aq.id(R.id.targetGmv).text(visitPlanDetails.getTargetGmv());
        aq.id(R.id.targetMoveSaleStoreCount).text(visitPlanDetails.getTargetMoveSaleStoreCount());
        // canChange "1" shows confirm, plus alter when the plan is confirmed or add when it is
        // not; any other value leaves all three untouched.
        if (visitPlanDetails.getCanChange().equals("1")) {
            aq.id(R.id.confirmVisitBtn).visible();
            if (visitPlanDetails.getConfirmed().equals("1")) {
                aq.id(R.id.alterVisitBtn).visible();
                aq.id(R.id.addVisitBtn).gone();
            } else {
                aq.id(R.id.addVisitBtn).visible();
                aq.id(R.id.alterVisitBtn).gone();
            }

        }
        // The rejected check runs after this one, so a rejected plan hides the reject button even
        // when canReject is "1".
        if (visitPlanDetails.getCanReject().equals("1")) {
            aq.id(R.id.linearLayout).visible();
            aq.id(R.id.saleRejectBtn).visible();
        }
        if (visitPlanDetails.getRejected().equals("1")) {

            aq.id(R.id.rejected_layout).visible();
            aq.id(R.id.saleRejectBtn).gone();
            aq.id(R.id.tv_2).text("驳回人：" + visitPlanDetails.getRejectUsername());
            aq.id(R.id.tv_3).text("驳回理由：" + visitPlanDetails.getRejectReason());

        }
        // An empty store list goes to listNoMore; otherwise the whole list goes to listSuccess in
        // one batch.
        if (visitPlanDetails.getStores().size() <= 0) {
            listNoMore();
        } else {
            listSuccess(visitPlanDetails.getStores());
        }
    }

    @Override
    public void PlanConfirmSuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP closes this screen when the list is below it in the task; finish
        // is not called here.
        Intent intent = new Intent(this, VisitPlanListActivity.class);
        intent.putExtra("visitPlanId", visitPlanId);
        intent.putExtra("mainRole", mainRole);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void PlanRejectSuccess() {
        // showError carries the success message here, and onRefresh follows it.
        showError("驳回成功");
        onRefresh();
    }

    @Override
    public void DeleteStoreSuccess() {
        onRefresh();
    }
}
