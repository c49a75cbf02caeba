/*
 * Shows one group's per-person sign-in statistics, switchable between a monthly and a daily view
 * by a two-tab bar. init reads the group id and name from the intent, sets up the list and starts
 * the first load. RunAction passes only the group id to PersonSignInPresenter.SignIn, so every
 * load asks for the same full report regardless of page. The tab listener changes the presenter's
 * statisticsType before refreshing. Each row binds counts from a QueryFollowPersonVo and links to
 * the not-followed-stores list and the conversion-rate screen; tapping a row opens that person's
 * visit list.
 */
package com.elvatro.partner.activity.visit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.NotFollowStoreListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QueryFollowPersonVo;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = {PersonSignInPresenter.class})
public class PersonSignInActivity extends BaseMvpListActivity<CommonAdapter<QueryFollowPersonVo>, QueryFollowPersonVo> {
    @PresenterVariable
    private PersonSignInPresenter mSignInPresenter;
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Tab order matters: the listener maps index 0 to "month" and index 1 to "day", and
    // initAdapter shows the monthly-only buttons on index 0.
    private String[] mTitles = {"月统计", "日统计"};
    private String groupName;
    // init overwrites this with the "GroupId" extra, which is null if the starting intent did not
    // include it.
    private String groupId = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void init() {
        groupId = getIntent().getStringExtra("GroupId");
        groupName = getIntent().getStringExtra("GroupName");
        if (!TextUtils.isEmpty(groupName)) {
            // The group name becomes the title when present; otherwise the fixed sign-in follow-up
            // title is used.
            initMenu(groupName,"");
        } else {
            initMenu("签到跟进","");
        }
        item_layout = R.layout.sign_item;
        initListView(new LinearLayoutManager(PersonSignInActivity.this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));
        // This first load starts before initbar builds the tabs, so it uses the presenter's
        // initial "month" type.
        RunAction(page);
        initbar();
    }

    private void initbar() {
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    mSignInPresenter.setStatisticsType("month");
                } else if (position == 1) {
                    mSignInPresenter.setStatisticsType("day");
                }
                // The setter runs before onRefresh, so anything the refresh starts reads the new
                // type.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void RunAction(int page) {
        mSignInPresenter.SignIn(groupId);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        QueryFollowPersonVo data = list.get(position);
        // Rows check the current tab each time they are bound, so after switching to the daily tab
        // (index 1) both buttons are hidden.
        if (mTabLayout_4.getCurrentTab() == 0) {
            aq.id(holder.getView(R.id.noVisitStore)).visible();
            aq.id(holder.getView(R.id.conversionRate)).visible();
        } else {
            aq.id(holder.getView(R.id.noVisitStore)).gone();
            aq.id(holder.getView(R.id.conversionRate)).gone();
        }
        // Only the exact string "1" marks a group leader; null or any other value hides the badge.
        if ("1".equals(data.getGroupLeader())) {
            aq.id(holder.getView(R.id.isGroupLeader)).visible();
        } else {
            aq.id(holder.getView(R.id.isGroupLeader)).gone();
        }
        aq.id(holder.getView(R.id.groupName)).text(data.getUserName());
        aq.id(holder.getView(R.id.signShop)).text("签约门店：" + data.getSignShop());
        aq.id(holder.getView(R.id.privateSeaEffectiveRate)).text("私海有效拜访率：" + data.getPrivateSeaEffectiveRate());
        // Effective and total counts are shown as one pair; for example, 3 and 5 give "3/5".
        aq.id(holder.getView(R.id.effectiveVisitQuantity)).text("有效/拜访次数：" + data.getEffectiveVisitQuantity() + "/" + data.getVisitQuantity());
        aq.id(holder.getView(R.id.privateSeaShop)).text("私海门店：" + data.getPrivateSeaShop());
        aq.id(holder.getView(R.id.effectiveVisitStoreQuantity)).text("有效/拜访门店：" + data.getEffectiveVisitStoreQuantity() + "/" + data.getVisitStoreQuantity());
        // The listener captures this row's data but reads the presenter's statisticsType at click
        // time, so the next screen gets whichever period is current then.
        aq.id(holder.getView(R.id.noVisitStore)).clicked(v -> {
            Intent intent = new Intent(PersonSignInActivity.this, NotFollowStoreListActivity.class);
            intent.putExtra("statisticsType", mSignInPresenter.getStatisticsType());
            intent.putExtra("userId", data.getUserId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(holder.getView(R.id.conversionRate)).clicked(v -> {
            Intent intent = new Intent(PersonSignInActivity.this, ConversionRateActivity.class);
            intent.putExtra("isGroup", false);
            intent.putExtra("needId", data.getUserId());
            startActivity(intent);
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder vh, int position) {
        Intent intent = new Intent(PersonSignInActivity.this, VisitListActivity.class)
                .putExtra("saleUserId", list.get(position).getUserId())
                .putExtra("saleUserName", list.get(position).getUserName())
                .putExtra("isPerson", true);
        startActivity(intent);
    }
}
