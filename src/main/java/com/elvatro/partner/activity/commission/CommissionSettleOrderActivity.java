/*
 * Shows one income settlement order passed in through the "settleOrder" extra: its header amounts,
 * a progress view driven by its status, and a two-tab list of per-store commissions or task
 * rewards. tabType picks the row layout, the fetch call in RunAction and the binding in
 * initAdapter, and getListSuccess drops results that belong to a tab no longer selected. The
 * confirm, export, objection and contact buttons open dialogs whose confirm actions call the
 * presenter. The presenter reports back through confirmSuccess, objectionSuccess,
 * getRemindInfoSuccess and rpmUserSuccess. After a confirm or an objection, the success callback
 * rewrites the local status and redraws through initStatus.
 */
package com.elvatro.partner.activity.commission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.invoice.CreateInvoieActivity;
import com.elvatro.partner.activity.task.SettlementCenterDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.RpmUserModel;
import com.elvatro.partner.model.SettleOrderVO;
import com.elvatro.partner.model.StoreCommissionVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.CommissionSettleOrderView;
import com.elvatro.partner.mvp.presenter.CommissionSettleOrderPresenter;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.extend.StringKt;

import java.util.ArrayList;

@CreatePresenter(presenter = CommissionSettleOrderPresenter.class)
public class CommissionSettleOrderActivity extends BaseMvpListActivity<CommonAdapter<StoreCommissionVO>, StoreCommissionVO> implements CommissionSettleOrderView {

  @PresenterVariable
  private CommissionSettleOrderPresenter mPresenter;

  /**
   * 0 结算单明细  1 任务结算明细
   */
  private int tabType = 0;

  /**
   * Order received from the intent; its status is overwritten locally by confirmSuccess and
   * objectionSuccess and then read again by initStatus.
   */
  private SettleOrderVO settleDetail;

  @Override
  protected int getContentView() {
    return R.layout.commission_settle_order_activity;
  }

  @Override
  public void init() {
    initMenu("收入结算单", "");

    settleDetail = (SettleOrderVO) getIntent().getSerializableExtra("settleOrder");
    // Every later step needs the order and its id, so a missing order or id ends the screen, and
    // the return keeps the rest of init from running on null.
    if (settleDetail == null || TextUtils.isEmpty(settleDetail.getSettleOrderId())) {
      toast("数据异常，请稍后再试");
      finish();
      return;
    }
    // The right-hand "view invoice" action appears only when the order already has an invoice
    // application id, which is passed on to the invoice screen.
    if (!TextUtils.isEmpty(settleDetail.getInvoiceApplyId())) {
      aq.id(R.id.tv_right).visible().text("查看发票")
          .clicked(v -> {
            Intent intent = new Intent(this, CreateInvoieActivity.class);
            intent.putExtra("invoiceId", settleDetail.getInvoiceApplyId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
          });
    }
    aq.id(R.id.settleOrderTitle).text(settleDetail.getSettleOrderTitle());
    aq.id(R.id.commission).text("¥" + settleDetail.getTotalAmount());
    // The original amount is formatted through MyTool.getWanText, while the total, reward and
    // deduction amounts are shown exactly as received.
    aq.id(R.id.originAmount).text("¥" + MyTool.getWanText(settleDetail.getOriginAmount()));
    aq.id(R.id.adjustCoefficient).text(settleDetail.getAdjustCoefficient());
    // The task reward row is shown only for a non-empty value that parses above zero, so "0.00"
    // keeps it hidden and "12.5" shows it as "¥12.5".
    if (!TextUtils.isEmpty(settleDetail.getTaskRewardAmount())
            && Double.parseDouble(StringKt.default0(settleDetail.getTaskRewardAmount())) > 0) {
      aq.id(R.id.taskAdd).visible();
      aq.id(R.id.taskLayout).visible();
      aq.id(R.id.taskRewardAmount).text("¥" + settleDetail.getTaskRewardAmount());
    }
    aq.id(R.id.rewardAmount).text("¥" + settleDetail.getRewardAmount());
    aq.id(R.id.deductionAmount).text("¥" + settleDetail.getDeductionAmount());
    // Switching on a null String throws NullPointerException, so initStatus runs only when a
    // status is present.
    if (!TextUtils.isEmpty(settleDetail.getStatus())) {
      initStatus();
    }
    initBar();

    // Matches the initial tabType of 0, the store commission tab.
    item_layout = R.layout.commission_settle_order_item;
    initListView(new LinearLayoutManager(this));

    //确认结算
    aq.id(R.id.confirmSettle).clicked(v -> {
      // The dialog is not cancelable, so it closes only through its two buttons. Confirm sends the
      // order id to the presenter, and the result comes back in confirmSuccess.
      View dialogView = LayoutInflater.from(CommissionSettleOrderActivity.this).inflate(R.layout.dialog_sure_btn, null);
      AlertDialog alertDialog = new AlertDialog.Builder(CommissionSettleOrderActivity.this).setView(dialogView).create();
      alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      AQuery dialogAq = new AQuery(dialogView);
      alertDialog.setCancelable(false);

      dialogAq.id(R.id.title).text("是否确认结算单？");
      dialogAq.id(R.id.cancel).clicked(v2 -> {
        alertDialog.dismiss();
        ClickTracker.trackViewOnClick(v2);
      });
      dialogAq.id(R.id.confirm).clicked(v2 -> {
        mPresenter.confirmSettle(settleDetail.getSettleOrderId());
        alertDialog.dismiss();
        ClickTracker.trackViewOnClick(v2);

      });
      alertDialog.show();
      ClickTracker.trackViewOnClick(v);

    });

    aq.id(R.id.exportSettle).clicked(v -> {//导出结算单
      // Prefilled with whatever the presenter's getEmail returns when the dialog opens; that
      // address is requested by requestQpEmail at the end of init. The edited address and the
      // order id go to sendEmail. Unlike the other two dialogs, this one stays cancelable.
      View dialogView = LayoutInflater.from(CommissionSettleOrderActivity.this).inflate(R.layout.dialog_single_editext, null);
      AlertDialog alertDialog = new AlertDialog.Builder(CommissionSettleOrderActivity.this).setView(dialogView).create();
      alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      AQuery dialogAq = new AQuery(dialogView);

      dialogAq.id(R.id.editText).text(mPresenter.getEmail());

      dialogAq.id(R.id.cancel).clicked(v2 -> {
        alertDialog.dismiss();
        ClickTracker.trackViewOnClick(v2);

      });
      dialogAq.id(R.id.confirm).clicked(v2 -> {
        mPresenter.sendEmail(dialogAq.id(R.id.editText).getText().toString(), settleDetail.getSettleOrderId());
        alertDialog.dismiss();
        ClickTracker.trackViewOnClick(v2);

      });
      alertDialog.show();
      ClickTracker.trackViewOnClick(v);

    });

    //提交异议
    aq.id(R.id.objection).clicked(v -> {
      // Same non-cancelable confirm pattern as the settle dialog; a successful objection arrives
      // in objectionSuccess.
      View dialogView = LayoutInflater.from(CommissionSettleOrderActivity.this).inflate(R.layout.dialog_sure_btn, null);
      AlertDialog dialog = new AlertDialog.Builder(CommissionSettleOrderActivity.this).setView(dialogView).create();
      dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      AQuery dialogViewAq = new AQuery(dialogView);
      dialog.setCancelable(false);

      dialogViewAq.id(R.id.title).text("是否提交异议？");
      dialogViewAq.id(R.id.cancel).clicked(v2 -> {
        dialog.dismiss();
        ClickTracker.trackViewOnClick(v2);
      });
      dialogViewAq.id(R.id.confirm).clicked(v2 -> {
        mPresenter.getObjection(settleDetail.getSettleOrderId());
        dialog.dismiss();
        ClickTracker.trackViewOnClick(v2);

      });
      dialog.show();
      ClickTracker.trackViewOnClick(v);

    });

    //联系rpm
    aq.id(R.id.contactRpm).clicked(v -> {
      // Only fetches the contact; the dial dialog is opened later by rpmUserSuccess.
      mPresenter.getRpmUser();
      ClickTracker.trackViewOnClick(v);
    });

    mPresenter.requestQpEmail();

  }

  private void initBar() {
    // Builds two tabs: position 0 for sales commission and position 1 for task rewards. The
    // position becomes tabType directly.
    final CommonTabLayout tlTab = (CommonTabLayout) aq.id(R.id.tlTab).getView();
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    String[] mTitles = {"销售佣金", "任务奖励"};
    for (String mTitle : mTitles) {
      mTabEntities.add(new TabEntity(mTitle, 0, 0));
    }
    tlTab.setTabData(mTabEntities);
    tlTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        // tabType and item_layout are changed before the list view is rebuilt and refreshed, so
        // old rows are not bound with the other tab's layout or fields. Reselecting the current
        // tab does nothing, so it does not reload.
        tabType = position;
        item_layout = position == 0 ? R.layout.commission_settle_order_item : R.layout.item_task_money;
        initListView(new LinearLayoutManager(CommissionSettleOrderActivity.this));
        onRefresh();
      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  private void initStatus() {
    // Each group of status codes sets which buttons are active and which progress steps are
    // highlighted. A code not listed here leaves the views as they are. Status "1" is the only
    // case that shows the active confirm and objection buttons. Status "7" is the only case that
    // shows the contact button, and it hides both objection buttons.
    switch (settleDetail.getStatus()) {
      case "-10":
      // This branch is also reached after a local confirm, because confirmSuccess sets the status
      // to "2".
      case "2": // 已确认
      case "9":
        aq.id(R.id.confirmSettle).gone();
        aq.id(R.id.darkConfirmSettle).visible();
        aq.id(R.id.objection).gone();
        aq.id(R.id.darkObjection).visible();
        aq.id(R.id.contactRpm).gone();

        aq.id(R.id.checkFinishLine).image(R.mipmap.ic_dashed_line);
        aq.id(R.id.checkMoneyText).textColorId(R.color.ruiguorange);
        aq.id(R.id.checkMoneyIcon).image(R.mipmap.ic_complete);
        break;
      // These codes highlight both the check step and the pay step, with their icons.
      case "5":
      case "6":
      case "10":
        aq.id(R.id.confirmSettle).gone();
        aq.id(R.id.darkConfirmSettle).visible();
        aq.id(R.id.objection).gone();
        aq.id(R.id.darkObjection).visible();
        aq.id(R.id.contactRpm).gone();

        aq.id(R.id.checkFinishLine).image(R.mipmap.ic_dashed_line);
        aq.id(R.id.checkFinish).textColorId(R.color.ruiguorange);
        aq.id(R.id.checkFinishIcon).image(R.mipmap.ic_upload);
        aq.id(R.id.payFinishLine).image(R.mipmap.ic_dashed_line);
        aq.id(R.id.payFinish).textColorId(R.color.ruiguorange);
        aq.id(R.id.payFinishIcon).image(R.mipmap.ic_send_out);
        break;
      // These codes highlight the check step, but for the pay step only its line changes.
      case "3":
      case "4":
        aq.id(R.id.confirmSettle).gone();
        aq.id(R.id.darkConfirmSettle).visible();
        aq.id(R.id.objection).gone();
        aq.id(R.id.darkObjection).visible();
        aq.id(R.id.contactRpm).gone();

        aq.id(R.id.checkFinishLine).image(R.mipmap.ic_dashed_line);
        aq.id(R.id.checkFinish).textColorId(R.color.ruiguorange);
        aq.id(R.id.checkFinishIcon).image(R.mipmap.ic_upload);
        aq.id(R.id.payFinishLine).image(R.mipmap.ic_dashed_line);
        break;
      // This branch is also reached after a local objection, because objectionSuccess sets the
      // status to "7".
      case "7":
        aq.id(R.id.contactRpm).visible();

        aq.id(R.id.confirmSettle).gone();
        aq.id(R.id.darkConfirmSettle).visible();
        aq.id(R.id.objection).gone();
        aq.id(R.id.darkObjection).gone();

        aq.id(R.id.checkMoneyText).textColorId(R.color.grey);
        aq.id(R.id.checkMoneyIcon).image(R.mipmap.ic_complete_finish);
        break;
      case "1":
        aq.id(R.id.confirmSettle).visible();
        aq.id(R.id.darkConfirmSettle).gone();
        aq.id(R.id.objection).visible();
        aq.id(R.id.contactRpm).gone();
        aq.id(R.id.darkObjection).gone();

        aq.id(R.id.checkMoneyText).textColorId(R.color.grey);
        aq.id(R.id.checkMoneyIcon).image(R.mipmap.ic_complete_finish);
        break;
    }
  }


  @Override
  protected void RunAction(int pageNum) {
    // Store commissions are paged by pageNum within this order. Task rewards are requested by
    // settlement year-month, and pageNum is not passed. tabType is sent along so getListSuccess
    // can match each reply to its tab.
    if (tabType == 0) {
      mPresenter.getMonthCommissionList(pageNum, settleDetail.getSettleOrderId(), tabType);
    } else {
      mPresenter.getTaskSettlementList(settleDetail.getSettleYearMonth(), tabType);
    }
  }

  @Override
  protected void initAdapter(final BaseViewHolder holder, int position) {
    // One list holds either kind of row, so tabType decides which fields are read.
    final StoreCommissionVO data = list.get(position);
    if (tabType == 0) {
      holder.setText(R.id.storeName, data.getStoreName());
      holder.setText(R.id.saleAmount, "销售额：¥" + MyTool.getWanText(data.getStoreGmv()));
      // A signed amount keeps its own minus and turns red, so "-12" shows as "¥-12". Any other
      // value gets a plus and turns green, so "12" shows as "¥+12".
      if (data.getAmount().startsWith("-")) {
        aq.id(holder.getView(R.id.commission)).text("¥" + data.getAmount()).textColorId(R.color.elvatroRed);
      } else {
        aq.id(holder.getView(R.id.commission)).text("¥+" + data.getAmount()).textColorId(R.color.ruigugreen);
      }
    } else {
      aq.id(holder.getView(R.id.taskName)).text(data.getTaskName());
      aq.id(holder.getView(R.id.rewardAmount)).text("¥" + data.getRewardAmount());
      // "1" gets the orange label; any other value, including null, gets the blue one, and the
      // constant-first equals avoids a null dereference.
      if ("1".equals(data.getTaskSource())) {
        aq.id(holder.getView(R.id.taskSource)).visible().text("主推").background(R.drawable.shape_orange_2);
      } else {
        aq.id(holder.getView(R.id.taskSource)).visible().text("日常").background(R.drawable.shape_blue_2);
      }
      // Task rows handle their own clicks and open the task settlement detail with the task
      // fields; groupId is always sent empty.
      holder.itemView.setOnClickListener(v -> {
        startActivity(new Intent(this, SettlementCenterDetailActivity.class)
                .putExtra("groupId", "")
                .putExtra("taskId", data.getTaskId())
                .putExtra("amount", data.getRewardAmount())
                .putExtra("computeCycle", data.getComputeCycle())
                .putExtra("taskSource", data.getTaskSource()));
        ClickTracker.trackViewOnClick(v);
      });
    }
  }

  @Override
  public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int pos) {
    // Opens the store commission screen with the clicked row's store values and this order's id.
    Intent intent = new Intent(this, StoreCommissionActivity.class);
    intent.putExtra("commission", list.get(pos).getAmount());
    intent.putExtra("storeName", list.get(pos).getStoreName());
    intent.putExtra("saleAmount", list.get(pos).getStoreGmv());
    intent.putExtra("storeId", list.get(pos).getStoreId());
    intent.putExtra("settleOrderId", settleDetail.getSettleOrderId());
    startActivity(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloads the current tab every time the screen comes back to the foreground, including the
    // first showing after init.
    onRefresh();
  }

  @Override
  public void confirmSuccess(String message) {
    toast(message);
    // The status is updated locally instead of reloading the order; initStatus then redraws, and
    // the remind-info request may lead to an invoice prompt.
    settleDetail.setStatus("2");
    initStatus();
    mPresenter.getCommissionRemindInfo();
  }

  @Override
  public void getRemindInfoSuccess(final RemindInfo data) {
    // Type "2" offers to upload an invoice and sends status 2 with the invoice id. Type "3" offers
    // to confirm that an invoice was sent. Any other type shows nothing.
    if ("2".equals(data.getType())) {
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setMessage("当前您有总额¥" + data.getTotalAmount() + "的结算单尚未开发票，是否去开票？");
      dialog.setButton("上传发票", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface di, int i) {
          Intent intent = new Intent(CommissionSettleOrderActivity.this, CreateInvoieActivity.class);
          intent.putExtra("status", 2);
          intent.putExtra("invoiceId", data.getInvoiceApplyId());
          startActivity(intent);
          ClickTracker.trackDialog(di, i);
        }
      });
      dialog.setButton2("下次再说", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          ClickTracker.trackDialog(dialog, which);
        }
      });
      dialog.show();
    }

    if ("3".equals(data.getType())) {
      AlertDialog dialog = new AlertDialog.Builder(this).create();
      dialog.setMessage("您当前有尚未确认寄出给示例公司的结算单发票，是否确认？");
      dialog.setButton("前往确认", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface di, int i) {
          Intent intent = new Intent(CommissionSettleOrderActivity.this, CreateInvoieActivity.class);
          intent.putExtra("invoiceId", data.getInvoiceApplyId());
          startActivity(intent);
          ClickTracker.trackDialog(di, i);
        }
      });
      dialog.setButton2("下次再说", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          ClickTracker.trackDialog(dialog, which);
        }
      });
      dialog.show();
    }
  }

  @Override
  public void objectionSuccess(String message) {
    toast(message);
    // Setting "7" locally switches the screen to the branch that hides both objection buttons and
    // shows the contact button.
    settleDetail.setStatus("7");
    initStatus();
  }

  @Override
  public void rpmUserSuccess(RpmUserModel data) {
    View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_call_phone, null);
    AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
    alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
    AQuery dialogAq = new AQuery(dialogView);
    alertDialog.setCancelable(false);

    dialogAq.id(R.id.callPhone_tv).text(data.getMobile());
    dialogAq.id(R.id.cancel).clicked(v -> {
      alertDialog.dismiss();
      ClickTracker.trackViewOnClick(v);
    });
    dialogAq.id(R.id.callPhone).clicked(v -> {
      // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in; the user
      // still has to place the call.
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse("tel:" + data.getMobile()));
      startActivity(intent);
      alertDialog.dismiss();
      ClickTracker.trackViewOnClick(v);

    });
    alertDialog.show();

  }

  @Override
  public void getListSuccess(ArrayList<StoreCommissionVO> data, int type) {
    // Drops a reply whose tab no longer matches the selected one. For example, a tab-0 page that
    // arrives after switching to tab 1 has type 0, which does not equal 1, so it is ignored.
    if (tabType == type) {
      listSuccess(data);
    }
  }
}
