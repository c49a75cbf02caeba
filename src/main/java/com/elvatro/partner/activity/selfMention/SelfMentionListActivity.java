/*
 * Shows the logged-in user's self-mention entries as a list of collapsible rows. init sets the
 * title and row layout, builds the list and starts one load. The presenter fetches the user's
 * record by id, and GetQpInfoSuccess feeds its selfMentionInfos list into the base class's list
 * handling. Each row binds its fields from that list and opens or closes its own details panel
 * when its header is clicked.
 */
package com.elvatro.partner.activity.selfMention;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.qpapply.GetQpInfoView;
import com.elvatro.partner.activity.qpapply.QpDetailPresenter;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpApplyDetailVO;

@CreatePresenter(presenter = {QpDetailPresenter.class})
//query  own  self mention info
public class SelfMentionListActivity extends BaseMvpListActivity<CommonAdapter<QpApplyDetailVO.selfMentionInfos>, QpApplyDetailVO.selfMentionInfos> implements GetQpInfoView {

    @PresenterVariable
    private QpDetailPresenter mPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_self_mention_list;
    }

    @Override
    public void init() {
        initMenu("自提点信息","");
        // The row layout is assigned before the list view is set up and before the first load is
        // started.
        item_layout = R.layout.self_mention_item;
        initListView(new LinearLayoutManager(this));
        RunAction(page);
    }

    @Override
    protected void RunAction(int page) {
        // The page argument is not used: every call asks for the whole record of the logged-in
        // user, so a repeated call reloads the same entries.
        mPresenter.GetQpById(user.getUserId());
    }

    protected void initAdapter(BaseViewHolder holder, int position) {
        // Binds from the shared list by adapter position, so the list must already hold the
        // entries passed to listSuccess.
        QpApplyDetailVO.selfMentionInfos data = list.get(position);
        String selfCityName=data.getSelfMentionAssoRegionNames();
        aq.id(holder.getView(R.id.selfMentionName)).text(data.getSelfMentionName());
        aq.id(holder.getView(R.id.selfMentionCityName)).text(selfCityName);
        aq.id(holder.getView(R.id.selfMentionContactName)).text(data.getSelfMentionContactName());
        aq.id(holder.getView(R.id.selfMentionContactPhone)).text(data.getSelfMentionContactPhone());
        // Joins province, city, region, town and street address with no separators, e.g. parts A,
        // B, C, D and E show as ABCDE.
        aq.id(holder.getView(R.id.selfMentionAddress)).text(data.getSelfMentionProvinceName()+data.getSelfMentionCityName()+data.getSelfMentionRegionName()+data.getSelfMentionTownName()+data.getSelfMentionAddress());
        aq.id(holder.getView(R.id.selfMentionPerformanceTime)).text(data.getSelfMentionPerformanceTime());
        // Numbers rows from one: position 0 gives the label ending in 1.
        aq.id(holder.getView(R.id.tv1)).text("自提点"+(position+1));
        // Every bind resets the row to collapsed, because a recycled holder may still show another
        // entry's open state, so expansion is not kept across scrolling.
        aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0 );
        aq.id(holder.getView(R.id.constraintLayout)).gone();
        aq.id(holder.getView(R.id.item_text)).clicked(v->{
            // The click reads the panel's current visibility: hidden or invisible opens it and
            // turns the icon to 180 degrees, while visible hides it and returns the icon to 0.
            if (holder.getView(R.id.constraintLayout).getVisibility()!=View.VISIBLE){
                aq.id(holder.getView(R.id.constraintLayout)).visible();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(180 );
            }else{
                aq.id(holder.getView(R.id.constraintLayout)).gone();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0 );
            }
            // The click is reported to the analytics tracker after the toggle.
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void GetQpInfoSuccess(QpApplyDetailVO data) {
        // A null or empty list ends loading through listNoMore instead of passing an empty page to
        // listSuccess.
        if (data.getSelfMentionInfos()!=null&& data.getSelfMentionInfos().size()>0) {
            listSuccess(data.getSelfMentionInfos());
        }else {
            listNoMore();
        }
    }

    // Required by GetQpInfoView; this screen only reads data, so it takes no action.
    @Override
    public void AddSuccess(String data) {

    }

    @Override
    public void UpdateAddressSuccess(String data) {

    }


}
