/*
 * Lists the partner's settlement orders, styles each row by payment way, amount sign and status,
 * and opens the matching detail screen on tap. onRefresh runs on every resume, the first one
 * included. RunAction ignores its page number and asks the presenter for the whole list. The reply
 * reaches getSuccess, which hands it to listSuccess and then, if it is not null, requests remind
 * info. getRemindInfoSuccess stores the remind type, which the title-bar invoice button later
 * forwards, and may show an invoice prompt.
 */
package com.elvatro.partner.activity.commission;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.invoice.CreateInvoieActivity;
import com.elvatro.partner.activity.invoice.MyInvoiceListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.SettleOrderVO;
import com.elvatro.partner.mvp.contract.SettleOrderListView;
import com.elvatro.partner.mvp.presenter.SettleOrderListPresenter;

import java.util.ArrayList;

@CreatePresenter(presenter = SettleOrderListPresenter.class)
public class SettleOrderListActivity extends BaseMvpListActivity<CommonAdapter<SettleOrderVO>, SettleOrderVO> implements SettleOrderListView {

    @PresenterVariable
    private SettleOrderListPresenter mPresenter;
    /**
     * Remind type from the latest getRemindInfoSuccess; it stays empty until a reply arrives, and
     * the title-bar button reads it at tap time, so later replies still reach the invoice list.
     */
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.settle_order_list_activity;
    }

    @Override
    public void init() {
        initMenu("历史结算单", "");
        aq.id(R.id.tv_right).visible().text("我的发票").clicked(v -> {
            Intent intent = new Intent(this, MyInvoiceListActivity.class);
            intent.putExtra("type", type);
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
        item_layout = R.layout.commission_month_item;
        initListView(new LinearLayoutManager(this));
    }

    @Override
    protected void RunAction(int pageNum) {
        // pageNum is unused, so every call fetches the full list and paging never changes the
        // request.
        mPresenter.getMonthCommissionList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        SettleOrderVO vo = list.get(position);
        holder.setText(R.id.date, vo.getSettleOrderTitle());

        // Payment ways "1" and "2" get their own label text, colour and outlined background; a
        // null, empty or other value hides the label, which also clears a label left visible on a
        // recycled row.
        if (!TextUtils.isEmpty(vo.getPaymentWay())) {
            if ("1".equals(vo.getPaymentWay())) {
                aq.id(holder.getView(R.id.paymentWay)).visible().text("线下").textColorId(R.color.textyellow)
                        .background(R.drawable.shape_yellow_line_5dp);

            } else if ("2".equals(vo.getPaymentWay())) {
                aq.id(holder.getView(R.id.paymentWay)).visible().text("线上").textColorId(R.color.ruigublue)
                        .background(R.drawable.shape_blue_line_5dp);
            } else {
                aq.id(holder.getView(R.id.paymentWay)).gone();
            }
        } else {
            aq.id(holder.getView(R.id.paymentWay)).gone();
        }

        // A leading minus marks a negative amount shown as is in red, so "-3.00" gives ¥-3.00;
        // otherwise a plus is added in green, so "12.50" gives ¥+12.50.
        if (vo.getAmount().startsWith("-")) {
            aq.id(holder.getView(R.id.commission)).text("¥" + vo.getAmount()).textColorId(R.color.elvatroRed);
        } else {
            aq.id(holder.getView(R.id.commission)).text("¥+" + vo.getAmount()).textColorId(R.color.ruigugreen);
        }
        TextView statusView = (TextView) holder.getView(R.id.status);
        // The status view's original text colours and background are saved once per view under the
        // R.id.status tag and restored on every bind before any status styling; without this, a
        // recycled row styled red or green would keep that style for a status that matches no case
        // below.
        Object[] statusStyle = (Object[]) statusView.getTag(R.id.status);
        if (statusStyle == null) {
            statusStyle = new Object[]{statusView.getTextColors(), statusView.getBackground()};
            statusView.setTag(R.id.status, statusStyle);
        }
        statusView.setTextColor((ColorStateList) statusStyle[0]);
        statusView.setBackground((Drawable) statusStyle[1]);
        aq.id(holder.getView(R.id.status)).text(vo.getStatusText());

        // Bill type "2" replaces both text and style for statuses "10", "20" and "30"; any other
        // status keeps the server text and the restored default style.
        if ("2".equals(vo.getBillType())) {
            switch (vo.getStatus()) {
                case "10":
                    aq.id(holder.getView(R.id.status)).text("待确认").textColorId(R.color.text_color_orange).background(R.drawable.shape_yellow_small);
                    break;
                case "20":
                    aq.id(holder.getView(R.id.status)).text("有异议").textColorId(R.color.orangered).background(R.drawable.shape_red_small);
                    break;
                case "30":
                    aq.id(holder.getView(R.id.status)).text("已确认").textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
                default:
                    break;
            }
        } else {
            // Other bill types keep the server text and change only colour and background: "1" and
            // "7" get red, "2" to "6", "9" and "-10" get yellow, "10" gets green, and "0" or any
            // unlisted value keeps the restored default.
            switch (vo.getStatus()) {
                case "0":
                    break;
                case "1":
                case "7":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.orangered).background(R.drawable.shape_red_small);
                    break;
                case "2":
                case "3":
                case "4":
                case "5":
                case "6":
                case "-10":
                case "9":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.text_color_orange).background(R.drawable.shape_yellow_small);
                    break;
                case "10":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

        // Bill type "2" opens a yearly view that needs only the settle year; all other rows pass
        // the whole SettleOrderVO as "settleOrder", which putExtra accepts only as a Serializable
        // or Parcelable.
        if ("2".equals(list.get(position).getBillType())) {

            Intent intent = new Intent(this, AnnualBillYearActivity.class);
            intent.putExtra("year", list.get(position).getSettleYear());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, CommissionSettleOrderActivity.class);
            intent.putExtra("settleOrder", list.get(position));
            startActivity(intent);
        }

    }


    @Override
    public void getSuccess(ArrayList<SettleOrderVO> data) {
        listSuccess(data);
        // The remind request runs only after a non-null list result, so a null result never leads
        // to a prompt.
        if (data != null) {
            mPresenter.getCommissionRemindInfo();
        }
    }

    @Override
    public void getRemindInfoSuccess(RemindInfo data) {
        // Stored before the type checks, so a type that shows no dialog still updates what the
        // invoice button sends.
        type = data.getType();
        // Type "2" shows the outstanding total; the positive button opens invoice creation with
        // status 2, and the button set by setButton2 only closes the dialog.
        if ("2".equals(data.getType())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertDialog = builder.create();
            alertDialog.setMessage("当前您有总额¥" + data.getTotalAmount() + "的结算单尚未开发票，是否去开票？");
            alertDialog.setButton("上传发票", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(SettleOrderListActivity.this, CreateInvoieActivity.class).putExtra("status", 2));
                    ClickTracker.trackDialog(dialog, which);
                }
            });
            alertDialog.setButton2("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    ClickTracker.trackDialog(dialog, which);
                }
            });
            alertDialog.show();
        }

        // Type "3" asks about an invoice awaiting confirmation and opens invoice creation with
        // that invoice's apply id; any type other than "2" or "3" shows no dialog.
        if ("3".equals(data.getType())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog alertDialog = builder.create();
            alertDialog.setMessage("您当前有尚未确认寄出给示例公司的结算单发票，是否确认？");
            alertDialog.setButton("前往确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(SettleOrderListActivity.this, CreateInvoieActivity.class).putExtra("invoiceId", data.getInvoiceApplyId()));
                    ClickTracker.trackDialog(dialog, which);
                }
            });
            alertDialog.setButton2("下次再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    alertDialog.dismiss();
                    ClickTracker.trackDialog(dialog, which);
                }
            });
            alertDialog.show();
        }

    }
}
