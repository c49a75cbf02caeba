/*
 * Shows team sign-in statistics in two modes chosen by a segment tab, visits (sign type "1") and
 * accompanied visits (sign type "2"), and a second tab switches between month and day periods. The
 * presenter holds the sign type and period. Tab listeners write these values and call onRefresh,
 * and RunAction chooses SignIn or GetAccompany from the sign type. Rows are bound from the current
 * tab positions. In visit mode a row tap opens the next level, and in accompany mode it toggles an
 * inline list of people, which GetPersonAccompany loads and getPersonSuccess delivers. The
 * activity reopens itself for child groups, passing the GroupId, GroupName and signType extras.
 */
package com.elvatro.partner.activity.visit;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.NotFollowStoreListActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QueryFollowVo;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = GroupSignInPresenter.class)
public class GroupSignInActivity extends BaseMvpListActivity<CommonAdapter<QueryFollowVo>, QueryFollowVo> implements GroupSignInView {

    @PresenterVariable
    private GroupSignInPresenter mSignInPresenter;
    /**
     * Built in initbar from mTitles, one entry per title.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index order matters: the period tab listener treats position 0 as "month" and position 1 as
     * "day".
     */
    private String[] mTitles = {"月统计", "日统计"};
    private CommonTabLayout mTabLayout_4;
    private SegmentTabLayout mTablayout_3;
    /**
     * Position 0 maps to sign type "1" and position 1 to sign type "2" in the segment listener.
     */
    private String[] mTitles2 = {"拜访", "陪访"};
    /**
     * Replaced in init by the GroupId extra, which then scopes both the SignIn and GetAccompany
     * requests.
     */
    private String groupId = "";
    private String groupName;

    @Override
    protected void RunAction(int pageNum) {
        // Any sign type other than "1" loads accompany data, and pageNum is not used by either
        // call.
        if (mSignInPresenter.getSignType().equals("1"))
            mSignInPresenter.SignIn(groupId);
        else mSignInPresenter.GetAccompany(groupId);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        QueryFollowVo vo = list.get(position);
        // The layout is chosen from the current tab positions at bind time, not from the row, so
        // after a tab change the rows must be rebound (onRefresh) to match.
        if (mTablayout_3.getCurrentTab() == 0) {
            // The not-visited and conversion-rate entries show only under the month tab.
            if (mTabLayout_4.getCurrentTab() == 0) {
                aq.id(holder.getView(R.id.noVisitStore)).visible();
                aq.id(holder.getView(R.id.conversionRate)).visible();
            } else {
                aq.id(holder.getView(R.id.noVisitStore)).gone();
                aq.id(holder.getView(R.id.conversionRate)).gone();
            }
            // Rows share sign_item with accompany mode, so the accompany-only parts are hidden
            // explicitly in case the view was recycled from that mode.
            aq.id(holder.getView(R.id.hasChildren)).gone();
            aq.id(holder.getView(R.id.foldIcon)).gone();
            aq.id(holder.getView(R.id.recyclerView1)).gone();
            aq.id(holder.getView(R.id.groupName)).text(vo.getGroupName());
            aq.id(holder.getView(R.id.signShop)).text("签约门店：" + vo.getSignShop());
            aq.id(holder.getView(R.id.privateSeaEffectiveRate)).text("私海有效拜访率：" + vo.getPrivateSeaEffectiveRate());
            aq.id(holder.getView(R.id.effectiveVisitQuantity)).visible().text("有效/拜访次数：" + vo.getEffectiveVisitQuantity() + "/" + vo.getVisitQuantity());

            aq.id(holder.getView(R.id.privateSeaShop)).text("私海门店：" + vo.getPrivateSeaShop());
            aq.id(holder.getView(R.id.effectiveVisitStoreQuantity)).text("有效/拜访门店：" + vo.getEffectiveVisitStoreQuantity() + "/" + vo.getVisitStoreQuantity());
            aq.id(holder.getView(R.id.noVisitStore)).clicked(v -> {
                Intent intent = new Intent(this, NotFollowStoreListActivity.class);
                // Passes the presenter's current period so the opened list uses the same
                // statistics type.
                intent.putExtra("statisticsType", mSignInPresenter.getStatisticsType());
                intent.putExtra("groupId", vo.getGroupId());
                startActivity(intent);
                ClickTracker.trackViewOnClick(v);
            });
            aq.id(holder.getView(R.id.conversionRate)).clicked(v -> {
                Intent intent = new Intent(this, ConversionRateActivity.class);
                // isGroup true with the group id selects ConversionRateActivity's group report.
                intent.putExtra("isGroup", true);
                intent.putExtra("needId", vo.getGroupId());
                startActivity(intent);
                ClickTracker.trackViewOnClick(v);
            });

        } else {
            // Accompany mode: the drill-down marker shows only for groups that report children.
            if (vo.isHasChildren()) {
                aq.id(holder.getView(R.id.hasChildren)).visible();
            } else {
                aq.id(holder.getView(R.id.hasChildren)).gone();
            }
            aq.id(holder.getView(R.id.foldIcon)).visible();
            aq.id(holder.getView(R.id.noVisitStore)).gone();
            aq.id(holder.getView(R.id.conversionRate)).gone();
            aq.id(holder.getView(R.id.groupName)).text(vo.getGroupName());
            aq.id(holder.getView(R.id.signShop)).text("陪访次数：" + vo.getAccompanyCount());
            aq.id(holder.getView(R.id.privateSeaEffectiveRate)).text("有效陪访次数：" + vo.getEffectiveAccompanyCount());
            aq.id(holder.getView(R.id.effectiveVisitQuantity)).gone();
            aq.id(holder.getView(R.id.privateSeaShop)).text("陪访门店：" + vo.getAccompanyStoreCount());
            aq.id(holder.getView(R.id.effectiveVisitStoreQuantity)).text("有效陪访门店：" + vo.getEffectiveAccompanyStoreCount());
            // Opens this activity for the child group with signType "2", so its init sets the
            // presenter's type and selects the accompany tab.
            aq.id(holder.getView(R.id.hasChildren)).clicked(view -> {
                //进入下级团队的陪访统计
                Intent intent = new Intent(this, GroupSignInActivity.class);
                intent.putExtra("GroupId", vo.getGroupId());
                intent.putExtra("GroupName", vo.getGroupName());
                intent.putExtra("signType", "2");
                startActivity(intent);
                ClickTracker.trackViewOnClick(view);
            });
            // isType serves as the row's expanded flag. The nested list shows only when the flag
            // is set and items have arrived, so just after a tap sets the flag the row stays
            // collapsed until getPersonSuccess rebinds it.
            if (!vo.isType() || vo.getItemList() == null) {
                aq.id(holder.getView(R.id.recyclerView1)).gone();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0f);
            } else {
                aq.id(holder.getView(R.id.recyclerView1)).visible();
                aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(180f);
                // A new layout manager and adapter are made on every bind of an expanded row,
                // backed directly by the row's item list.
                HRecyclerView recyclerView = (HRecyclerView) holder.itemView.findViewById(R.id.recyclerView1);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                CommonAdapter<QueryFollowVo> adapter = new CommonAdapter<QueryFollowVo>(this, R.layout.sign_item, vo.getItemList()) {
                    @Override
                    public void convert(BaseViewHolder holder, int position) {
                        // Nested rows reuse sign_item, so every group-level element is hidden and
                        // only the person figures are shown.
                        aq.id(holder.getView(R.id.hasChildren)).gone();
                        aq.id(holder.getView(R.id.foldIcon)).gone();
                        aq.id(holder.getView(R.id.noVisitStore)).gone();
                        aq.id(holder.getView(R.id.conversionRate)).gone();
                        aq.id(holder.getView(R.id.recyclerView1)).gone();
                        // Each field reads vo.getItemList() at the nested position, so the nested
                        // rows stay tied to the outer row captured at bind time.
                        aq.id(holder.getView(R.id.groupName)).text(vo.getItemList().get(position).getPersonName());
                        aq.id(holder.getView(R.id.signShop)).text("陪访次数：" + vo.getItemList().get(position).getAccompanyCount());
                        aq.id(holder.getView(R.id.privateSeaEffectiveRate)).text("有效陪访次数：" + vo.getItemList().get(position).getEffectiveAccompanyCount());
                        aq.id(holder.getView(R.id.effectiveVisitQuantity)).gone();
                        aq.id(holder.getView(R.id.privateSeaShop)).text("陪访门店：" + vo.getItemList().get(position).getAccompanyStoreCount());
                        aq.id(holder.getView(R.id.effectiveVisitStoreQuantity)).text("有效陪访门店：" + vo.getItemList().get(position).getEffectiveAccompanyStoreCount());
                        //职员-->拜访列表页

                        aq.id(holder.getView(R.id.constraintLayout)).clicked(v -> {
                            // A person tap opens that person's visit list in accompany mode.
                            Intent intent = new Intent(GroupSignInActivity.this, VisitListActivity.class);
                            intent.putExtra("saleUserId", vo.getItemList().get(position).getPersonId());
                            intent.putExtra("saleUserName", vo.getItemList().get(position).getPersonName());
                            intent.putExtra("isPerson", true);
                            intent.putExtra("signType", "2");
                            startActivity(intent);
                            ClickTracker.trackViewOnClick(v);
                        });
                    }
                };
                recyclerView.setAdapter(adapter);
            }

        }
        // The outer tap handler reads list.get(position) with the position captured when the row
        // was bound.
        aq.id(holder.getView(R.id.constraintLayout)).clicked(v -> {
            if (mSignInPresenter.getSignType().equals("1")) {
                Intent intent;
                //1:个人签到 2:团队签到
                if (list.get(position).getGroupType().equals("1"))
                    intent = new Intent(this, PersonSignInActivity.class)
                            .putExtra("GroupId", list.get(position).getGroupId())
                            .putExtra("GroupName", list.get(position).getGroupName());

                else intent = new Intent(this, GroupSignInActivity.class)
                        .putExtra("GroupId", list.get(position).getGroupId())
                        .putExtra("GroupName", list.get(position).getGroupName())
                        .putExtra("signType", "1");
                startActivity(intent);
            } else {
                // Collapsing takes effect at once by hiding the list and resetting the icon.
                // Expanding only sets the flag and requests the people, and the row opens when
                // getPersonSuccess refreshes the list.
                if (list.get(position).isType()) {
                    list.get(position).setType(false);
                    aq.id(holder.getView(R.id.recyclerView1)).gone();
                    aq.id(holder.getView(R.id.foldIcon)).getImageView().setRotation(0f);
                } else {
                    list.get(position).setType(true);
                    mSignInPresenter.GetPersonAccompany(list.get(position).getGroupId(), position);
                }
            }
            // The click is tracked after either branch runs.
            ClickTracker.trackViewOnClick(v);
        });
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder vh, int pos) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void init() {
        // Both extras are absent on the top-level entry, so groupId may be null there.
        groupId = getIntent().getStringExtra("GroupId");
        groupName = getIntent().getStringExtra("GroupName");
        // signType is read only when a group name was passed. The top-level screen keeps the
        // presenter's own default sign type and the generic title.
        if (!TextUtils.isEmpty(groupName)) {
            initMenu(groupName, "");
            mSignInPresenter.setSignType(getIntent().getStringExtra("signType"));
        } else initMenu("签到跟进", "");
        // Makes the visit/accompany segment visible before initbar wires it.
        aq.id(R.id.tl_3).visible();

        // Each row uses the sign_item layout, which both modes share.
        item_layout = R.layout.sign_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        initbar();
        // A screen opened in accompany mode selects the matching segment, so the tab and the
        // presenter's sign type agree.
        if (mSignInPresenter.getSignType().equals("2"))
            mTablayout_3.setCurrentTab(1);
        // Starts the first load with the base class's current page, after the sign type has been
        // set.
        RunAction(page);
    }

    private void initbar() {
        mTablayout_3 = findViewById(R.id.tl_3);
        mTablayout_3.setTabData(mTitles2);
        mTablayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Writes the sign type that RunAction and the row click handlers read, and then
                // reloads.
                if (position == 0)
                    mSignInPresenter.setSignType("1");
                else if (position == 1)
                    mSignInPresenter.setSignType("2");
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Each title becomes a tab entity with both icon ids set to 0.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    // The same period string is stored as both the statistics type and the type.
                    // The statistics type is also what the not-visited list receives.
                    mSignInPresenter.setStatisticsType("month");
                    mSignInPresenter.setType("month");
                } else if (position == 1) {
                    mSignInPresenter.setStatisticsType("day");
                    mSignInPresenter.setType("day");
                }
                // Reloads so the rows rebind with the new period.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void getPersonSuccess(ArrayList<QueryFollowVo> data, int position) {
        // A null result leaves the row's expanded flag set but shows no nested list.
        if (data != null) {
            // The people are stored on the row at the index sent to GetPersonAccompany. Redrawing
            // the whole list rebinds that row with its flag and items, and that rebind expands it.
            list.get(position).setItemList(data);
            //刷新界面
            TbaseAdapter.notifyDataSetChanged();
        }
    }
}
