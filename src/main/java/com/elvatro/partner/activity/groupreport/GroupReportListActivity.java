/*
 * Shows sales statistics for the sub-groups of one group, switchable between daily and monthly
 * figures, and drills down when a row is tapped. The group comes from the GroupId and GroupName
 * intent extras. Tapping a row opens either a user-level report or this same screen for the child
 * group, so the screen can nest level after level. The day/month choice lives in
 * GroupReportListPresenter: the segment tab writes it and calls onRefresh, and RunAction fetches
 * the whole list in one request with no paging. initAdapter also reads the current tab to choose
 * which fields to show.
 */
package com.elvatro.partner.activity.groupreport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.GroupReport;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.SpannableStringHelper;
import com.elvatro.partner.utils.view.RecycleViewDivider;

/**
 * 团队统计数据
 */
@CreatePresenter(presenter = {GroupReportListPresenter.class})
public class GroupReportListActivity extends BaseMvpListActivity<CommonAdapter<GroupReport>, GroupReport> {
    //Tab标题
    private String[] mTitles2 = {"日统计", "月统计"};
    //Tab控件
    private SegmentTabLayout tabLayout_2;
    // Read from the intent in init and sent as the groupId of every request.
    private String GroupId;
    @PresenterVariable
    private GroupReportListPresenter mGroupReportListPresenter;
    private String GroupName;

    @Override
    protected int getContentView() {
        return R.layout.activity_group_report_list;
    }

    @Override
    public void init() {
        GroupId = getIntent().getStringExtra("GroupId");
        GroupName = getIntent().getStringExtra("GroupName");
        // Falls back to a fixed title when the GroupName extra is absent or empty.
        if (!TextUtils.isEmpty(GroupName)) {
            initMenu(GroupName, "");
        } else {
            initMenu("企拍战报", "");
        }
        item_layout = R.layout.groupreport_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        // Pull-to-refresh and load-more are both off because the report arrives whole; the tab
        // listener calls onRefresh directly instead.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setLoadMoreEnabled(false);
        initbar();
        RunAction(page);
    }

    private void initbar() {
        tabLayout_2 = (SegmentTabLayout) findViewById(R.id.tl_2);
        // The titles' order decides the period: index 0 is daily and every other index is monthly.
        tabLayout_2.setTabData(mTitles2);
        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mGroupReportListPresenter.setDate_type("day");
                } else {
                    mGroupReportListPresenter.setDate_type("month");
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        // No page number is sent; each call reloads the full report for the current date type.
        mGroupReportListPresenter.GroupReportList(user, GroupId);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Guards against binding when the list is null or empty.
        if (null != list && list.size() > 0) {
            final GroupReport data = list.get(position);
            SpannableStringHelper sp = new SpannableStringHelper(this);
            sp.append(data.getGroupName(), 14);
            // Only a status of exactly "0" appends the red suffix to the name; the name and suffix
            // share one spannable string.
            if ("0".equals(data.getGroupStatus())) {
                sp.append("（停用）", 14, ResourcesCompat.getColor(getResources(), R.color.red_500, getTheme()));
            }

            aq.id(holder.getView(R.id.groupName)).text(sp.build());
            aq.id(holder.getView(R.id.store_num)).text("成交门店：" + data.getStoreNum());
            aq.id(holder.getView(R.id.total_money)).text("销售额：" + MyTool.getWanText(data.getTotalMoney()));
            aq.id(holder.getView(R.id.avg_price)).text("客单价：" + MyTool.getWanText(data.getAvgPrice()));
            aq.id(holder.getView(R.id.ndt_percent)).text("非大通占比：" + MyTool.getPercentWithScale(data.getNotChaseRate(), 2));
            // Reads the tab at bind time, so the new-store count shows only for daily figures (tab
            // 0) and is removed from the layout for monthly ones.
            if (tabLayout_2.getCurrentTab() == 0) {
                aq.id(holder.getView(R.id.newIncreaseStoreCount)).visible().text("新增动销店：" + data.getNewIncreaseStoreCount());
            } else {
                aq.id(holder.getView(R.id.newIncreaseStoreCount)).gone();
            }
            // The history view has its own listener, which opens the record list for this row's
            // group, separate from the whole-row tap.
            aq.id(holder.getView(R.id.historylist)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GroupReportListActivity.this, RecordListActivity.class);
                    intent.putExtra("GroupId", data.getGroupId());
                    intent.putExtra("GroupText", data.getGroupName());
                    startActivity(intent);
                    ClickTracker.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        // Group type "1" opens the user report for the group and "0" opens this screen again for
        // the child group; any other value does nothing.
        if (list.get(position).getGroupType().equals("1")) {
            startActivity(new Intent(this, UserReportListActivity.class).putExtra("GroupId", list.get(position).getGroupId()).putExtra("GroupName", list.get(position).getGroupName()));
        } else if (list.get(position).getGroupType().equals("0")) {
            startActivity(new Intent(this, GroupReportListActivity.class).putExtra("GroupId", list.get(position).getGroupId()).putExtra("GroupName", list.get(position).getGroupName()));
        }
    }
}
