/*
 * Shows one Qp user's details and the list of its self-pickup points. init reads qpUserId from the
 * intent, builds the list and calls RunAction, which asks QpDetailPresenter to fetch the record.
 * The presenter answers through GetQpInfoSuccess. That method hands the self-mention entries to
 * listSuccess as list rows and fills the header fields from the same record. Each row folds open
 * and shut on tap. AddSuccess shows the server message and closes the screen.
 */
package com.elvatro.partner.activity.qpapply;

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
import com.elvatro.partner.model.QpApplyDetailVO;

@CreatePresenter(presenter = QpDetailPresenter.class)
public class QpDetailActivity extends BaseMvpListActivity<CommonAdapter<QpApplyDetailVO.selfMentionInfos>, QpApplyDetailVO.selfMentionInfos> implements GetQpInfoView {
    @PresenterVariable
    private QpDetailPresenter mQpDetailPresenter;
    private String qpUserId;
    @Override
    protected int getContentView() {
        return R.layout.activity_qp_detail;
    }

    @Override
    public void init() {
        initMenu("企拍详情", "");
        // Stored once and reused by every RunAction call; if the extra is absent this stays null
        // and is passed to the presenter as is.
        qpUserId = getIntent().getStringExtra("qpUserId");
        // Row layout used by initAdapter for each self-mention entry.
        item_layout = R.layout.qp_detail_item;
        initListView(new LinearLayoutManager(this));
        // The page value is ignored by RunAction, so the whole detail, pickup points included,
        // arrives in one request.
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        // Each call refetches the full record for the same qpUserId; there is no paging for this
        // screen.
        mQpDetailPresenter.GetQpById(qpUserId);
    }


    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        QpApplyDetailVO.selfMentionInfos data = list.get(position);
        String selfCityName=data.getSelfMentionAssoRegionNames();
        aq.id(holder.getView(R.id.selfMentionName)).text(data.getSelfMentionName());
        aq.id(holder.getView(R.id.selfMentionCityName)).text(selfCityName);
        aq.id(holder.getView(R.id.selfMentionContactName)).text(data.getSelfMentionContactName());
        aq.id(holder.getView(R.id.selfMentionContactPhone)).text(data.getSelfMentionContactPhone());
        // The five parts are joined with no separator, so province "A", city "B", region "C", town
        // "D" and address "E" show as "ABCDE".
        aq.id(holder.getView(R.id.selfMentionAddress)).text(data.getSelfMentionProvinceName()+data.getSelfMentionCityName()+data.getSelfMentionRegionName()+data.getSelfMentionTownName()+data.getSelfMentionAddress());
        aq.id(holder.getView(R.id.selfMentionPerformanceTime)).text(data.getSelfMentionPerformanceTime());
        // position is zero-based, so the first row is labelled 自提点1.
        aq.id(holder.getView(R.id.tv1)).text("自提点"+(position+1));
        // Reset the arrow and the details on every bind so a reused row does not keep the open
        // details of the row it last showed.
        aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0f);
        aq.id(holder.getView(R.id.constraintLayout)).gone();
        // A fresh listener is set on every bind and captures this holder. Any state other than
        // VISIBLE (gone or invisible) counts as folded, so a tap opens the details and turns the
        // arrow 180 degrees. Otherwise it folds them and turns the arrow back to 0.
        aq.id(holder.getView(R.id.item_text)).clicked(v -> {
            if (aq.id(holder.getView(R.id.constraintLayout)).getView().getVisibility() != View.VISIBLE) {
                aq.id(holder.getView(R.id.constraintLayout)).visible();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(180f);
            } else {
                aq.id(holder.getView(R.id.constraintLayout)).gone();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0f);
            }
            // Reports the tap to the analytics tracker after the toggle.
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetQpInfoSuccess(QpApplyDetailVO data) {
        // Rows are loaded before the header is filled; the same list also decides below whether
        // the pickup section is shown.
        listSuccess(data.getSelfMentionInfos());
        // 填充页面
        aq.id(R.id.qpType).text(data.getQpTypeName());
        aq.id(R.id.uppic_btn).image(data.getAvatar());
        aq.id(R.id.salesName).text(data.getQpTeamName());
        aq.id(R.id.qpName).text(data.getQpName());
        aq.id(R.id.mobile).text(data.getMobile());
        String cityName=data.getProvinceName()+data.getRegionName()+data.getCityName()+data.getTownName();
        aq.id(R.id.addresstext).text(cityName);
        aq.id(R.id.qpMail).text(data.getEmail());
        aq.id(R.id.address).text(data.getAddress());
        aq.id(R.id.group_select).text(data.getGroupName());

        // With no pickup points the whole section is hidden, so an empty list leaves no bare
        // heading on screen.
        if(data.getSelfMentionInfos().size()>0){
            aq.id(R.id.linearLayout2).visible();
        }else{
            aq.id(R.id.linearLayout2).gone();
        }

    }

    @Override
    public void AddSuccess(String message) {
        Toast.makeText(QpDetailActivity.this, message, Toast.LENGTH_SHORT).show();
        // Closes the screen right after the toast, returning to whatever started it.
        QpDetailActivity.this.finish();
    }

    @Override
    public void UpdateAddressSuccess(String message) {
        Toast.makeText(QpDetailActivity.this, "已提交更新", Toast.LENGTH_SHORT).show();
    }
}
