/*
 * Lists agreement messages page by page and opens AgreementActivity for a tapped row. The base
 * list activity supplies the list, the page counter and the recycler view. This class picks the
 * row layout, asks the presenter for a page and binds each row's title, push time, feedback time
 * and status badge. On a tap it passes the row's message id through the intent.
 */
package com.elvatro.partner.activity.agreement;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.AgreementResponse;
import com.elvatro.partner.mvp.presenter.AgreementListPresenter;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = AgreementListPresenter.class)
public class AgreementListActivity extends BaseMvpListActivity<CommonAdapter<AgreementResponse.ContentBean>, AgreementResponse.ContentBean> {

    @PresenterVariable
    private AgreementListPresenter mAgreementListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_agreement_list;
    }

    @Override
    public void init() {
        initMenu("企拍协议", "");

        // Row layout, assigned before initListView builds the list.
        item_layout = R.layout.agreement_item;
        //添加分隔符
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this,
                0, true));
        // Requests the first page using the base class's page counter.
        RunAction(page);
    }


    @Override
    protected void RunAction(int pageNum) {
        // The presenter's page numbers run one ahead of the base counter: pageNum 0 requests page
        // 1.
        mAgreementListPresenter.GetUserAgreementAll(pageNum + 1);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        AgreementResponse.ContentBean agreementResponse = list.get(position);
        aq.id(holder.getView(R.id.storeName)).text(agreementResponse.getMessageTitle());
        aq.id(holder.getView(R.id.consignee)).text("推送时间：" + agreementResponse.getLastPushTime());

        // A row with no confirm time shows a placeholder text instead of the word "null".
        if (agreementResponse.getLastConfirmTime()!=null) {
            aq.id(holder.getView(R.id.submitTime)).text("反馈时间：" + agreementResponse.getLastConfirmTime());
        } else {
            aq.id(holder.getView(R.id.submitTime)).text("反馈时间：" + "暂无");
        }

        // Status 1 shows a green agreed badge and 2 a red objection badge. Any other value, 0
        // included, falls through to the yellow awaiting-feedback badge.
        if (agreementResponse.getFeedbackStatus() == 1) {
            aq.id(holder.getView(R.id.status)).text("已同意").background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        } else if (agreementResponse.getFeedbackStatus() == 2) {
            aq.id(holder.getView(R.id.status)).text("有异议").background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));
        } else {
            aq.id(holder.getView(R.id.status)).text("待反馈").background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent = new Intent(this, AgreementActivity.class);
        // Sent under "MessageId", the key AgreementActivity reads, where 0 is the fallback.
        intent.putExtra("MessageId", list.get(position).getMessageId());
        startActivity(intent);
    }
}
