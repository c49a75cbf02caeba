/*
 * Shows one year's bill: the year arrives as an Intent extra, the presenter loads the bill, and
 * AnnualBillYearSuccess keeps the returned model, fills the yearly totals, hands the monthly
 * records to the list and sets which action buttons are shown. The objection and confirm dialogs
 * read the bill id from that stored model, so those actions depend on a load that has succeeded.
 * Objection and ConfirmSettle post a settle status through the same presenter call, and
 * confirmSuccess then refreshes so the buttons can follow the new status. ContactRpm fetches a
 * contact, and rpmUserSuccess offers to dial its mobile number.
 */
package com.elvatro.partner.activity.commission;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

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
import com.elvatro.partner.model.AnnualBillModel;
import com.elvatro.partner.model.RpmUserModel;
import com.elvatro.partner.mvp.presenter.AnnualBillYearPresenter;
import com.elvatro.partner.mvp.presenter.AnnualBillYearView;

@CreatePresenter(presenter = AnnualBillYearPresenter.class)
public class AnnualBillYearActivity extends BaseMvpListActivity<CommonAdapter<AnnualBillModel.Records>, AnnualBillModel.Records> implements AnnualBillYearView {

    @PresenterVariable
    private AnnualBillYearPresenter mPresenter;

    private String year;

    /**
     * Set only in AnnualBillYearSuccess; holds the last loaded bill for the dialog actions and for
     * initStatus.
     */
    private AnnualBillModel annualBillModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_annual_bill_year;
    }

    @Override
    public void init() {
        year = getIntent().getStringExtra("year");
        // The title is set before the empty check, so the screen still gets a title when it goes
        // on to show the error.
        initMenu(year + "年度账单" , "");

        if (TextUtils.isEmpty(year)) {
            showError("年度账单数据异常，请稍后再试");
            // Returning here skips list setup and the first request, so nothing is loaded when the
            // year is missing.
            return;
        }

        item_layout = R.layout.annual_bill_year_item;
        initListView(new LinearLayoutManager(this));
        // RunAction ignores the page number, so this single request brings the whole year.
        RunAction(page);

    }

    @Override
    protected void RunAction(int pageNum) {
        // pageNum is unused: each call requests the full bill for the stored year.
        mPresenter.getAnnualBillYear(year);
    }

    public void Objection (View view) { // 提交异议

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery mAq = new AQuery(contentView);
        // Not cancelable, so only the cancel and confirm buttons close the dialog.
        dialog.setCancelable(false);
        mAq.id(R.id.title).text("是否提交异议？");
        mAq.id(R.id.cancel).clicked(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        mAq.id(R.id.confirm).clicked(v -> {
            // "20" is the settle status that initStatus shows as an objection in progress, where
            // the objection button gives way to contact.
            mPresenter.confirmSettle(annualBillModel.getAnnualBillId(),"20");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialog.show();
    }

    public void ContactRpm (View view) { // 联系合伙人
        mPresenter.getRpmUser();
    }

    public void ConfirmSettle (View view) { // 确认结算单

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sure_btn, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery mAq = new AQuery(contentView);
        dialog.setCancelable(false);
        mAq.id(R.id.title).text("是否确认结算单？");
        mAq.id(R.id.cancel).clicked(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        mAq.id(R.id.confirm).clicked(v -> {
            // "30" is the settle status that initStatus shows as settled, where both actions are
            // replaced by their dark variants.
            mPresenter.confirmSettle(annualBillModel.getAnnualBillId(),"30");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialog.show();
    }

    @Override
    protected void initAdapter(BaseViewHolder helper, int position) {

        AnnualBillModel.Records records = list.get(position);

        // 账单月份
        aq.id(helper.getView(R.id.billDate)).text(records.getBillDate());

        // 月结算金额
        if (records.getSettleAmount().startsWith("-")){
            // Negative amounts already carry their minus sign, so only "¥" is added: "-12.50"
            // shows as "¥-12.50" in red, while "30.00" shows as "¥+30.00" in green.
            aq.id(helper.getView(R.id.settleAmount)).text("¥" + records.getSettleAmount()).textColorId(R.color.elvatroRed);
        }else {
            aq.id(helper.getView(R.id.settleAmount)).text("¥+" + records.getSettleAmount()).textColorId(R.color.ruigugreen);
        }

        if (!TextUtils.isEmpty(records.getPaymentStatus())){
            // Only "50" and "100" set the label; any other code leaves the view unchanged.
            switch (records.getPaymentStatus()){
                case "50": // 未打款
                    aq.id(helper.getView(R.id.paymentStatus)).text("未打款").textColorId(R.color.elvatroRed).background(R.drawable.shape_stroke_red);
                    break;
                case "100": // 已打款
                    aq.id(helper.getView(R.id.paymentStatus)).text("已打款").textColorId(R.color.text_color_greens).background(R.drawable.shape_stroke_green);
                    break;
            }
        }

    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder clickedViewHolder, int position) {

    }

    @Override
    public void AnnualBillYearSuccess(AnnualBillModel data) {

        annualBillModel = data;

        // With an empty settle status initStatus is skipped, and the buttons keep the visibility
        // they already had.
        if (!TextUtils.isEmpty(data.getSettleStatus())) {
            initStatus();
        }

        // 年度总结算金额
        aq.id(R.id.settleAmount).text("¥" + data.getSettleAmount());

        // 年度总打款费用
        aq.id(R.id.paymentAmount).text("¥" + data.getPaymentAmount());

        // 年度总结余费用
        aq.id(R.id.balanceAmount).text("¥" + data.getBalanceAmount());

        // 列表数据
        if (data.getRecords() != null && data.getRecords().size() > 0){
            // An empty or missing record list is not passed on, so the list is left as it was.
            listSuccess(data.getRecords());
        }

    }

    @Override
    public void confirmSuccess(String msg) {

        toast(msg);
        // Refreshes so the totals and buttons can reflect the status just posted.
        onRefresh();
    }

    @Override
    public void rpmUserSuccess(RpmUserModel model) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_call_phone, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(contentView).create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        AQuery mAq = new AQuery(contentView);
        dialog.setCancelable(false);
        mAq.id(R.id.callPhone_tv).text(model.getMobile());
        mAq.id(R.id.cancel).clicked(v -> {
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        mAq.id(R.id.callPhone).clicked(v -> { // 拨打电话
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            intent.setData(Uri.parse("tel:" + model.getMobile()));
            startActivity(intent);
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });

        dialog.show();

    }

    /**
     * 初始化 状态
     */
    private void initStatus (){

        // "10" offers objection and confirm, "20" swaps objection for contact and keeps confirm,
        // and "30" shows only the dark variants; any other code changes no visibility.
        switch (annualBillModel.getSettleStatus()){

            case "10": // 待确认
                aq.id(R.id.objection).visible();            // 提交异议
                aq.id(R.id.contactRpm).gone();              // 联系合伙人

                aq.id(R.id.darkObjection).gone();           // 已提交异议
                aq.id(R.id.confirmSettle).visible();        // 确认结算单
                aq.id(R.id.darkConfirmSettle).gone();       // 已确认结算单
                break;
            case "20": // 异议处理中
                aq.id(R.id.objection).gone();
                aq.id(R.id.contactRpm).visible();

                aq.id(R.id.darkObjection).gone();
                aq.id(R.id.confirmSettle).visible();
                aq.id(R.id.darkConfirmSettle).gone();
                break;
            case "30": // 已结算
                aq.id(R.id.objection).gone();
                aq.id(R.id.contactRpm).gone();

                aq.id(R.id.darkObjection).visible();
                aq.id(R.id.confirmSettle).gone();
                aq.id(R.id.darkConfirmSettle).visible();
                break;
        }
    }



}
