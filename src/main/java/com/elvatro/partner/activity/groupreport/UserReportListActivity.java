/*
 * Shows a group's sales report as one row per salesperson, switched between daily and monthly
 * figures by a two-segment tab. The tab listener stores the period on the presenter and refreshes.
 * The presenter then fetches rows for `GroupId` with that period and returns them to the base list
 * class. Each row links to that person's record history. When the stored main role is "rpm", a row
 * also has a button that switches the session to that salesperson: the presenter fetches the user,
 * and `getUserInfoSuccess` saves it and opens the home screen.
 */
package com.elvatro.partner.activity.groupreport;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.rpm_home.ManageHomeActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserReport;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.view.RecycleViewDivider;

@CreatePresenter(presenter = {UserReportListPresenter.class})
public class UserReportListActivity extends BaseMvpListActivity<CommonAdapter<UserReport>, UserReport> implements RpUserView {

    // Read from the launching intent and sent unchanged with every report request; stays null if
    // the extra is absent.
    private String GroupId;
    private String GroupName;
    private String mainRole;
    private SegmentTabLayout tabLayout_2;

    @PresenterVariable
    private UserReportListPresenter mUserReportListPresenter;
    //定义时间维度
    private String[] mTitles2 = {"日统计", "月统计"};

    @Override
    protected int getContentView() {
        return R.layout.activity_group_report_list;
    }

    @Override
    public void init() {
        // Stored role of the signed-in user, read once here; `initAdapter` compares it with "rpm"
        // to decide whether rows get the switch-user button.
        mainRole = (String) MyTool.read(this, "MainRole");
        GroupId = getIntent().getStringExtra("GroupId");
        GroupName = getIntent().getStringExtra("GroupName");

        // An empty or missing group name falls back to the default report title.
        if (!TextUtils.isEmpty(GroupName)) {
            initMenu(GroupName,"");
        }else {
            initMenu("企拍战报", "");
        }


        item_layout = R.layout.groupreport_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL,true));

        // The whole report arrives in one request, so pull-to-refresh and paging are off; a tab
        // change triggers `onRefresh` itself.
        mRecyclerView.setRefreshEnabled(false);  //是否下拉刷新
        mRecyclerView.setLoadMoreEnabled(false);    //是否加载更多

        // The tab bar has to exist before any row is bound, because `initAdapter` reads its
        // current tab.
        initbar();

        // `page` is passed for the base-class contract, but `RunAction` ignores it.
        RunAction(page);
    }


    private void initbar() {
        tabLayout_2 = (SegmentTabLayout) findViewById(R.id.tl_2);

        // Segment positions follow `mTitles2`: 0 is the daily view ("day"), 1 the monthly view
        // ("month"). The presenter starts at "day", which matches the initially selected segment.
        tabLayout_2.setTabData(mTitles2);
        tabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position==0){
                    mUserReportListPresenter.setDate_type("day");
                }else {
                    mUserReportListPresenter.setDate_type("month");
                }

                // Refetches so that the next request carries the `dateType` just set.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        // Only the group and the stored period select the data; `pageNum` plays no part.
        mUserReportListPresenter.UserReportList(user, GroupId);

    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Binds nothing when the list is null or empty.
        if (list != null && list.size() > 0) {
            final UserReport data = list.get(position);

            //小组名
            aq.id(holder.getView(R.id.groupName)).text(data.getSalesName());
            //成交门店数
            aq.id(holder.getView(R.id.store_num)).text("成交门店：" + data.getStoreNum());

            //销售额
            aq.id(holder.getView(R.id.total_money)).text("销售额：" + MyTool.getWanText(data.getTotalMoney()));

            //客单价
            aq.id(holder.getView(R.id.avg_price)).text("客单价：" + MyTool.getWanText(data.getAvgPrice()));

            //非大通占比
            aq.id(holder.getView(R.id.ndt_percent)).text("非大通占比：" + MyTool.getPercentWithScale(data.getNotChaseRate(),2));

            // The new-active-store count is shown only on the daily tab (index 0). On the monthly
            // tab it is hidden, so a recycled row never keeps a count from the other period.
            if (tabLayout_2.getCurrentTab()==0){
                //新增动销店
                aq.id(holder.getView(R.id.newIncreaseStoreCount)).visible().text("新增动销店：" + data.getNewIncreaseStoreCount());
            }else{
                aq.id(holder.getView(R.id.newIncreaseStoreCount)).gone();
            }

            //历史战绩
            aq.id(holder.getView(R.id.historylist)).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserReportListActivity.this, RecordListActivity.class);
                    intent.putExtra("SaleUserId",data.getSalesId());
                    intent.putExtra("SaleName",data.getSalesName());
                    startActivity(intent);
                    ClickTracker.trackViewOnClick(v);
                }
            });

            //QP左上标签

            if ("rp".equals(data.getMainRoleCode())&& "2".equals(data.getUserTag())){
                // The corner badge shows only when the row's role code is "rp" and its user tag is
                // "2". Any other pair hides it explicitly, which also resets recycled rows.
                aq.id(holder.getView(R.id.qpType)).visible();
            }else{
                aq.id(holder.getView(R.id.qpType)).gone();
            }

            //rpm展示切换销售助手按钮

            if (mainRole.equals("rpm")){
                // Only for an "rpm" main role: tapping asks the presenter for the row's user, and
                // the result arrives in `getUserInfoSuccess`.
                aq.id(holder.getView(R.id.changeUser)).visible().clicked(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUserReportListPresenter.getUserInfo(data.getSalesId());
                        ClickTracker.trackViewOnClick(v);
                    }
                });
            }else {
                aq.id(holder.getView(R.id.changeUser)).gone();
            }

        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void getUserInfoSuccess(User result) {
        // Before the returned user is saved under "User", the current session's access token is
        // copied onto it, replacing whatever that field held.
        result.setAccess_token(user.getAccess_token());
        MyTool.save(result, this, "User");

        // Opens the home screen as the switched user and finishes this list.
        Intent intent = new Intent(this, ManageHomeActivity.class);
        startActivity(intent);
        finish();
    }
}
