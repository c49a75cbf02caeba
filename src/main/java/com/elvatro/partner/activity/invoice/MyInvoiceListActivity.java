/*
 * Lists the user's submitted invoices from a single unpaged request, with each row's status label
 * coloured by status code. Tapping a row opens `CreateInvoieActivity` with that invoice's id. The
 * upload button, shown only when the launching intent's "type" is "2", opens the same screen with
 * status 2 instead.
 */
package com.elvatro.partner.activity.invoice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.SettleInvoiceVo;

@CreatePresenter(presenter = {MyInvoiceListPresenter.class})
public class MyInvoiceListActivity extends BaseMvpListActivity<CommonAdapter<SettleInvoiceVo>, SettleInvoiceVo> {

    @PresenterVariable
    private MyInvoiceListPresenter mPresenter;
    // Replaced by the intent extra in `init`, which may be null. The check uses
    // `"2".equals(type)`, so a null value simply hides the upload button.
    private String type = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_my_invoice_list;
    }

    @Override
    public void init() {
        initMenu("我的发票", "");
        type = getIntent().getStringExtra("type");

        if ("2".equals(type)){
            aq.id(R.id.upload).visible();
        }else {
            aq.id(R.id.upload).gone();
        }

        item_layout = R.layout.invoice_list_item;
        initListView(new LinearLayoutManager(this));

        // Pull-to-refresh reruns the single request; load-more is off because the list is not
        // paged.
        mRecyclerView.setRefreshEnabled(true);  //是否下拉刷新
        mRecyclerView.setLoadMoreEnabled(false);    //是否加载更多



        RunAction(page);
    }

    // Starts a new invoice: sends the int extra "status" = 2 and no invoice id, unlike
    // `ItemClicked`.
    public void Upload(View v){
        Intent intent = new Intent(this,CreateInvoieActivity.class);
        intent.putExtra("status",2);
        startActivity(intent);
    }

    @Override
    protected void RunAction(int pageNum) {
            // Ignores `pageNum`; each call reloads the whole list.
            mPresenter.getMyInvoiceList();
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        SettleInvoiceVo data = list.get(position);

        // Shows the amount after a yuan sign, for example " ¥120".
        aq.id(holder.getView(R.id.invoice)).text(" ¥" + data.getAmount());

        aq.id(holder.getView(R.id.time)).text("提交时间："+data.getSubmitTime());

        aq.id(holder.getView(R.id.settleOrderTitle)).text("关联结算单："+data.getSettleOrderTitle());

        aq.id(holder.getView(R.id.status)).text(data.getStatusText());
        // Status codes map to colours: "-10" is red, "10", "20" and "30" are orange on yellow, and
        // "40" is green. Any other or empty code leaves the label's current colour and background
        // unchanged.
        if (!TextUtils.isEmpty(data.getStatus())){
            switch (data.getStatus()){
                case "-10":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.elvatroRed2).background(R.drawable.shape_red_small);
                    break;
                case "10":
                case "20":
                case "30":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.text_color_orange).background(R.drawable.shape_yellow_small);
                    break;
                case "40":
                    aq.id(holder.getView(R.id.status)).textColorId(R.color.ruigugreen).background(R.drawable.shape_green_small);
                    break;
            }
        }


    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the invoice screen for the tapped row, passing that invoice's id as "invoiceId".
        Intent intent = new Intent(this,CreateInvoieActivity.class);
        intent.putExtra("invoiceId",list.get(position).getId());
        startActivity(intent);
    }
}
