/*
 * Shows a ranking of groups by day or by month for one chosen metric, with a header card for the
 * current group above a list of its sub-groups. init reads intent extras, builds five tab bars in
 * initbar, lines the tabs up with the shared filter fields rateType, queryType and fieldCode, then
 * calls RunAction, which asks the presenter for the day or month ranking. Every tab listener
 * rewrites those same three fields and calls onRefresh, so the fields are the single source of the
 * current filter. GetDataSuccess fills the header through initData and passes the rows to the base
 * list; row clicks open a detail screen or a nested copy of this screen.
 */
package com.elvatro.partner.activity.dayranking;

import android.content.Intent;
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
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DayRankingData;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.MyTool;

import java.util.ArrayList;

@CreatePresenter(presenter = DayRankingPresenter.class)
public class DayRankingListActivity extends BaseMvpListActivity<CommonAdapter<DayRankingData.Rankings>, DayRankingData.Rankings> implements DayRankingView {
    /**
     * Tab bar for day versus month ranking; its position decides rateType ("1" at tab 0, "2" at
     * tab 1).
     */
    private CommonTabLayout mTabLayout_2;
    /**
     * Day period tabs (today / yesterday); only visible while rateType is "1".
     */
    private CommonTabLayout mTabLayout_3;
    /**
     * Month period tabs (current / last); only visible while rateType is "2".
     */
    private CommonTabLayout mTabLayout_4;
    /**
     * Day metric tabs with four entries; tab index i maps to fieldCode i+1.
     */
    private CommonTabLayout mTabLayout_5;
    /**
     * Month metric tabs with only two entries, so fieldCode can only be "1" or "2" when picked
     * here.
     */
    private CommonTabLayout mTabLayout_6;
    /**
     * Entity lists are fields that initbar appends to, so initbar must run only once per instance
     * or the tabs would be duplicated.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private String[] mTitles = {"日排行", "月排行"};
    private ArrayList<CustomTabEntity> mTabEntities2 = new ArrayList<>();
    private String[] mTitles2 = {"今日", "昨日"};
    private ArrayList<CustomTabEntity> mTabEntities3 = new ArrayList<>();
    private String[] mTitles3 = {"本月", "上月"};
    private ArrayList<CustomTabEntity> mTabEntities4 = new ArrayList<>();
    private String[] mTitles4 = {"销售额达成率", "动销店达成率", "商均拜访店数", "商均来访店数"};
    private ArrayList<CustomTabEntity> mTabEntities5 = new ArrayList<>();
    private String[] mTitles5 = {"销售额达成率", "动销店达成率"};
    private String groupId;
    private String groupName;
    private String rateType = "1";  //1日排行  2月排行
    private String fieldCode = "1";  //  1:销售，2:动销店，3:拜访店数，4:来访店数
    /**
     * The day values are "today" and "yesterday", the month values "current" and "last"; the value
     * must belong to the same rate type as rateType.
     */
    private String queryType = "today"; //today yesterday  current last
    /**
     * True when this screen was opened from a row of another ranking list, in which case the
     * filter comes from the intent instead of the defaults.
     */
    private boolean isList = false;
    /**
     * Holds the rows of the latest response only; it is replaced, not appended, on each success.
     */
    private ArrayList<DayRankingData.Rankings> rankList = new ArrayList<>();
    /**
     * Summary for the group at the top of the screen; null when the response has none, and read
     * again by the header click handler at click time.
     */
    private DayRankingData.GroupDayRankingVo top;

    @PresenterVariable
    private DayRankingPresenter mPresenter;

    @Override
    protected int getContentView () {
        return R.layout.activity_day_ranking_list;
    }

    @Override
    public void init () {
        // Assigns and tests isList in one step. When it is true, the caller must send all three
        // filter extras; a missing one becomes null, which the "2".equals checks tolerate but the
        // string switches on fieldCode do not.
        if (isList = getIntent().getBooleanExtra("isList", false)) {
            fieldCode = getIntent().getStringExtra("fieldCode");
            queryType = getIntent().getStringExtra("queryType");
            rateType = getIntent().getStringExtra("rateType");
        }
        // groupId decides which group's ranking is requested; initData later overwrites it with
        // the id of the top group returned.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // The tab layouts are only assigned inside initbar, so it must run before the
        // setCurrentTab calls below.
        initbar();
        // Month mode hides the day tabs (tl_3, tl_5) and shows the month tabs (tl_4, tl_6). The
        // right-hand background is set here by hand to match the selected segment, the same way
        // the period listeners do.
        if ("2".equals(rateType)) {
            mTabLayout_2.setCurrentTab(1);
            aq.id(R.id.tl_3).gone();
            aq.id(R.id.tl_4).visible();
            aq.id(R.id.tl_5).gone();
            aq.id(R.id.tl_6).visible();
            if ("last".equals(queryType)) {
                mTabLayout_4.setCurrentTab(1);
                aq.id(R.id.tl_4).background(R.mipmap.tab_right_bg);
            }
            // Only fieldCode "2" has a matching month tab other than the first; tab 0 stays
            // selected otherwise.
            if ("2".equals(fieldCode)) {
                mTabLayout_6.setCurrentTab(1);
            }
        } else {
            if ("yesterday".equals(queryType)) {
                mTabLayout_3.setCurrentTab(1);
                aq.id(R.id.tl_3).background(R.mipmap.tab_right_bg);
            }
            // Day mode maps fieldCode back to a tab index as code minus one; for example "3"
            // selects tab 2, and "1" keeps the default tab 0.
            if ("2".equals(fieldCode)) {
                mTabLayout_5.setCurrentTab(1);
            } else if ("3".equals(fieldCode)) {
                mTabLayout_5.setCurrentTab(2);
            } else if ("4".equals(fieldCode)) {
                mTabLayout_5.setCurrentTab(3);
            }
        }
        // Back closes the screen and then reports the click to the analytics tracker.
        aq.id(R.id.back).clicked(v -> {
            finish();
            ClickTracker.trackViewOnClick(v);
        });
        // The row layout is chosen before initListView builds the list from it.
        item_layout = R.layout.day_ranking_item_new;
        initListView(new LinearLayoutManager(DayRankingListActivity.this));
        // First load uses the filter worked out above.
        RunAction(page);
    }

    @Override
    protected void RunAction (int pageNum) {
        // pageNum is not used; each request sends only group, period and metric. For example
        // rateType "2", queryType "last", fieldCode "2" calls getMonthRanking(groupId, "last",
        // "2"), while any other rateType goes to getDayRanking.
        if ("2".equals(rateType)) {
            mPresenter.getMonthRanking(groupId, queryType, fieldCode);
        } else {
            mPresenter.getDayRanking(groupId, queryType, fieldCode);
        }
    }

    private void initbar () {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_2 = findViewById(R.id.tl_2);
        mTabLayout_2.setTabData(mTabEntities);
        //监听数据
        mTabLayout_2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                // Switching between day and month swaps which period and metric tab bars are
                // visible.
                if (position == 0) {
                    rateType = "1";
                    aq.id(R.id.tl_3).visible();
                    aq.id(R.id.tl_4).gone();
                    aq.id(R.id.tl_5).visible();
                    aq.id(R.id.tl_6).gone();
                } else if (position == 1) {
                    rateType = "2";
                    aq.id(R.id.tl_3).gone();
                    aq.id(R.id.tl_4).visible();
                    aq.id(R.id.tl_5).gone();
                    aq.id(R.id.tl_6).visible();
                }
                // A rate-type change always resets the period to its first value ("current" or
                // "today"), both metric bars to tab 0, and the background to the left shape. For
                // example month, last, fieldCode "2" becomes day, "today", "1". Without the reset,
                // a month period could be sent with a day request.
                if (rateType.equals("2")) {
                    mTabLayout_4.setCurrentTab(0);
                    mTabLayout_6.setCurrentTab(0);
                    aq.id(R.id.tl_4).background(R.mipmap.tab_left_bg);
                    queryType = "current";
                } else {
                    mTabLayout_3.setCurrentTab(0);
                    mTabLayout_5.setCurrentTab(0);
                    aq.id(R.id.tl_3).background(R.mipmap.tab_left_bg);
                    queryType = "today";
                }
                // Reset to the first metric since the two rate types offer different metric sets.
                fieldCode = "1";
                onRefresh();
            }

            @Override
            public void onTabReselect (int position) {
            }
        });
        for (int i = 0; i < mTitles2.length; i++) {
            mTabEntities2.add(new TabEntity(mTitles2[i], 0, 0));
        }
        mTabLayout_3 = findViewById(R.id.tl_3);
        mTabLayout_3.setTabData(mTabEntities2);
        //监听数据
        mTabLayout_3.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                // The background image is swapped between left and right shapes so the highlighted
                // half follows the selected period.
                if (position == 0) {
                    aq.id(R.id.tl_3).background(R.mipmap.tab_left_bg);
                    queryType = "today";
                } else if (position == 1) {
                    aq.id(R.id.tl_3).background(R.mipmap.tab_right_bg);
                    queryType = "yesterday";
                }
                onRefresh();
            }

            @Override
            public void onTabReselect (int position) {
            }
        });
        for (int i = 0; i < mTitles3.length; i++) {
            mTabEntities3.add(new TabEntity(mTitles3[i], 0, 0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities3);
        //监听数据
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                if (position == 0) {
                    aq.id(R.id.tl_4).background(R.mipmap.tab_left_bg);
                    queryType = "current";
                } else if (position == 1) {
                    aq.id(R.id.tl_4).background(R.mipmap.tab_right_bg);
                    queryType = "last";
                }
                onRefresh();
            }

            @Override
            public void onTabReselect (int position) {
            }
        });
        for (int i = 0; i < mTitles4.length; i++) {
            mTabEntities4.add(new TabEntity(mTitles4[i], 0, 0));
        }
        mTabLayout_5 = findViewById(R.id.tl_5);
        mTabLayout_5.setTabData(mTabEntities4);
        //监听数据
        mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                // Positions 0..3 map to fieldCode "1".."4"; the refresh reloads with the new
                // metric, and the row bind reads fieldCode again, so the labels change too.
                if (position == 0) {
                    fieldCode = "1";
                } else if (position == 1) {
                    fieldCode = "2";
                } else if (position == 2) {
                    fieldCode = "3";
                } else if (position == 3) {
                    fieldCode = "4";
                }
                onRefresh();
            }

            @Override
            public void onTabReselect (int position) {
            }
        });

        for (int i = 0; i < mTitles5.length; i++) {
            mTabEntities5.add(new TabEntity(mTitles5[i], 0, 0));
        }
        mTabLayout_6 = findViewById(R.id.tl_6);
        mTabLayout_6.setTabData(mTabEntities5);
        //监听数据
        mTabLayout_6.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect (int position) {
                // Month mode only offers sales and moving-store metrics, so only codes "1" and "2"
                // can come from here.
                if (position == 0) {
                    fieldCode = "1";
                } else if (position == 1) {
                    fieldCode = "2";
                }
                onRefresh();
            }

            @Override
            public void onTabReselect (int position) {
            }
        });
    }

    /**
     * Requires top to be non-null, which GetDataSuccess checks before calling.
     */
    private void initData () {
        aq.id(R.id.groupName).text(top.getGroupName());
        // Later refreshes request data for this group, so the screen follows the group the server
        // returned as top.
        groupId = top.getGroupId();
        groupName = top.getGroupName();
        // Chooses the header labels and values for the current metric. Sales and rate values go
        // through MyTool.getWanText, and rates get a "%" suffix; store counts are set as they
        // come. Any fieldCode outside "1".."4" leaves the header as it was.
        switch (fieldCode) {
            case "1":
                aq.id(R.id.text1).visible().text("目标销售额");
                aq.id(R.id.text2).visible().text("达成销售额");
                aq.id(R.id.text3).visible().text("销售额达成率");
                aq.id(R.id.text4).visible().text("非大通占比");
                aq.id(R.id.value1).visible().text(MyTool.getWanText(top.getTargetGmv()));
                aq.id(R.id.value2).visible().text(MyTool.getWanText(top.getGmv()));
                aq.id(R.id.value3).visible().text(MyTool.getWanText(top.getGmvCompletionRate()) + "%");
                aq.id(R.id.value4).visible().text(MyTool.getWanText(top.getGmvFdtRate()) + "%");
                break;
            case "2":
                aq.id(R.id.text1).visible().text("目标动销店");
                aq.id(R.id.text2).visible().text("达成动销店");
                aq.id(R.id.text3).visible().text("动销店达成率");
                // Moving-store mode has no fourth column, so both its label and value are hidden.
                aq.id(R.id.text4).gone();
                aq.id(R.id.value1).visible().text(top.getTargetMoveSaleStoreCount());
                aq.id(R.id.value2).visible().text(top.getMoveSaleStoreCount());
                aq.id(R.id.value3).visible().text(MyTool.getWanText(top.getMoveSaleStoreCompletionRate()) + "%");
                aq.id(R.id.value4).gone();
                break;
            case "3":
                aq.id(R.id.text1).visible().text("有效拜访店数");
                aq.id(R.id.text2).visible().text("商均拜访店数");
                // Visit metrics show only two columns; the third and fourth are hidden.
                aq.id(R.id.text3).gone();
                aq.id(R.id.text4).gone();
                aq.id(R.id.value1).visible().text(top.getEffectiveVisitStoreCount());
                aq.id(R.id.value2).visible().text(top.getAvgVisitStoreCount());
                aq.id(R.id.value3).gone();
                aq.id(R.id.value4).gone();
                break;
            case "4":
                aq.id(R.id.text1).visible().text("来访店数");
                aq.id(R.id.text2).visible().text("商均来访店数");
                aq.id(R.id.text3).gone();
                aq.id(R.id.text4).gone();
                aq.id(R.id.value1).visible().text(top.getVisitShopCount());
                aq.id(R.id.value2).visible().text(top.getAvgVisitShopStoreCount());
                aq.id(R.id.value3).gone();
                aq.id(R.id.value4).gone();
                break;
        }
        // Registered again on each successful load, replacing the previous handler. The null check
        // on the group id keeps the click from opening a detail screen without a group, but the
        // click is still tracked.
        aq.id(R.id.groupLayout).clicked(view -> {
            if (top.getGroupId() != null) {
                Intent in;
                // Month detail gets no rateType extra, while day detail gets one. isGroup false
                // marks the header's own group, unlike the true sent for list rows.
                if ("2".equals(rateType)) {
                    in = new Intent(DayRankingListActivity.this, DayRankingDetailNewActivity.class);
                    in.putExtra("groupId", groupId);
                    in.putExtra("groupName", groupName);
                    in.putExtra("isGroup", false);
                    in.putExtra("queryType", queryType);
                    startActivity(in);
                } else {
                    in = new Intent(DayRankingListActivity.this, DayRankingDetailActivity.class);
                    in.putExtra("groupId", groupId);
                    in.putExtra("groupName", groupName);
                    in.putExtra("isGroup", false);
                    in.putExtra("rateType", rateType);
                    in.putExtra("queryType", queryType);
                    startActivity(in);
                }
            }
            ClickTracker.trackViewOnClick(view);
        });
    }

    /**
     * Binds one row from list for the current fieldCode.
     */
    @Override
    protected void initAdapter (BaseViewHolder holder, final int position) {
        DayRankingData.Rankings data = list.get(position);
        aq.id(holder.getView(R.id.groupName)).text(data.getGroupName());
        // Only the first three positions get a medal image. Later rows are made invisible rather
        // than gone, so the name column keeps the same indent.
        switch (position) {
            case 0:
                aq.id(holder.getView(R.id.ranking)).visible().gimage(R.mipmap.rank1);
                break;
            case 1:
                aq.id(holder.getView(R.id.ranking)).visible().gimage(R.mipmap.rank2);
                break;
            case 2:
                aq.id(holder.getView(R.id.ranking)).visible().gimage(R.mipmap.rank3);
                break;
            default:
                aq.id(holder.getView(R.id.ranking)).invisible();
        }
        // Rows are recycled, and the visit metrics below can collapse a row to a single count
        // line, so every bind first restores the default layout. Otherwise a reused row could keep
        // the collapsed look from another metric.
        aq.id(holder.getView(R.id.storeCount)).gone();
        aq.id(holder.getView(R.id.itemTextLayout)).visible();
        aq.id(holder.getView(R.id.itemValueLayout)).visible();
        aq.id(holder.getView(R.id.splitLine)).visible();
        switch (fieldCode) {
            case "1":
                aq.id(holder.getView(R.id.itemText1)).visible().text("目标销售额");
                aq.id(holder.getView(R.id.itemText2)).visible().text("达成销售额");
                aq.id(holder.getView(R.id.itemText3)).visible().text("销售额达成率");
                aq.id(holder.getView(R.id.itemText4)).visible().text("非大通占比");
                aq.id(holder.getView(R.id.itemValue1)).visible().text(MyTool.getWanText(data.getTargetGmv()));
                aq.id(holder.getView(R.id.itemValue2)).visible().text(MyTool.getWanText(data.getGmv()));
                aq.id(holder.getView(R.id.itemValue3)).visible().text(MyTool.getWanText(data.getGmvCompletionRate()) + "%");
                aq.id(holder.getView(R.id.itemValue4)).visible().text(MyTool.getWanText(data.getGmvFdtRate()) + "%");
                break;
            case "2":
                aq.id(holder.getView(R.id.itemText1)).visible().text("目标动销店");
                aq.id(holder.getView(R.id.itemText2)).visible().text("达成动销店");
                aq.id(holder.getView(R.id.itemText3)).visible().text("动销店达成率");
                aq.id(holder.getView(R.id.itemText4)).gone();
                aq.id(holder.getView(R.id.itemValue1)).visible().text(data.getTargetMoveSaleStoreCount());
                aq.id(holder.getView(R.id.itemValue2)).visible().text(data.getMoveSaleStoreCount());
                aq.id(holder.getView(R.id.itemValue3)).visible().text(MyTool.getWanText(data.getMoveSaleStoreCompletionRate()) + "%");
                aq.id(holder.getView(R.id.itemValue4)).gone();
                break;
            case "3":
                // For visit metrics, a row with isProvinceGroup "1" shows the two-column view. Any
                // other value, such as "0" or null, shows only the count line; for example
                // fieldCode "3" gives "有效拜访店数：" followed by the row's count.
                if("1".equals(data.getIsProvinceGroup())){
                    aq.id(holder.getView(R.id.itemText1)).visible().text("有效拜访店数");
                    aq.id(holder.getView(R.id.itemText2)).visible().text("商均拜访店数");
                    aq.id(holder.getView(R.id.itemText3)).gone();
                    aq.id(holder.getView(R.id.itemText4)).gone();
                    aq.id(holder.getView(R.id.itemValue1)).visible().text(data.getEffectiveVisitStoreCount());
                    aq.id(holder.getView(R.id.itemValue2)).visible().text(data.getAvgVisitStoreCount());
                    aq.id(holder.getView(R.id.itemValue3)).gone();
                    aq.id(holder.getView(R.id.itemValue4)).gone();
                }else{
                    aq.id(holder.getView(R.id.itemTextLayout)).gone();
                    aq.id(holder.getView(R.id.itemValueLayout)).gone();
                    aq.id(holder.getView(R.id.splitLine)).gone();
                    aq.id(holder.getView(R.id.storeCount)).visible().text("有效拜访店数：" + data.getEffectiveVisitStoreCount());
                }
                break;
            case "4":
                // Same split as the visit-store case, using the visitor counts.
                if("1".equals(data.getIsProvinceGroup())){
                    aq.id(holder.getView(R.id.itemText1)).visible().text("来访店数");
                    aq.id(holder.getView(R.id.itemText2)).visible().text("商均来访店数");
                    aq.id(holder.getView(R.id.itemText3)).gone();
                    aq.id(holder.getView(R.id.itemText4)).gone();
                    aq.id(holder.getView(R.id.itemValue1)).visible().text(data.getVisitShopCount());
                    aq.id(holder.getView(R.id.itemValue2)).visible().text(data.getAvgVisitShopStoreCount());
                    aq.id(holder.getView(R.id.itemValue3)).gone();
                    aq.id(holder.getView(R.id.itemValue4)).gone();
                }else{
                    aq.id(holder.getView(R.id.itemTextLayout)).gone();
                    aq.id(holder.getView(R.id.itemValueLayout)).gone();
                    aq.id(holder.getView(R.id.splitLine)).gone();
                    aq.id(holder.getView(R.id.storeCount)).visible().text("来访店数：" + data.getVisitShopCount());
                }
                break;
        }

    }

    @Override
    public void ItemClicked (View view, RecyclerView.ViewHolder viewHolder, int position) {
        Intent intent;
        // Only rows marked "0" open a detail screen. Rows marked anything else, including null,
        // open another ranking list one level down.
        if ("0".equals(list.get(position).getIsProvinceGroup())) {
            // Mirrors the header click: month goes to the newer detail screen without rateType,
            // and day passes rateType along. isGroup true marks a list row.
            if ("2".equals(rateType)) {
                intent = new Intent(DayRankingListActivity.this, DayRankingDetailNewActivity.class);
                intent.putExtra("groupId", list.get(position).getGroupId());
                intent.putExtra("groupName", list.get(position).getGroupName());
                intent.putExtra("queryType", queryType);
                intent.putExtra("isGroup", true);
            } else {
                intent = new Intent(DayRankingListActivity.this, DayRankingDetailActivity.class);
                intent.putExtra("groupId", list.get(position).getGroupId());
                intent.putExtra("groupName", list.get(position).getGroupName());
                intent.putExtra("queryType", queryType);
                intent.putExtra("isGroup", true);
                intent.putExtra("rateType", rateType);
            }
        } else {
            // Opens a new copy of this screen with isList true and the current filter, so its init
            // selects the same tabs and requests the sub-groups of the clicked group.
            intent = new Intent(DayRankingListActivity.this, DayRankingListActivity.class);
            intent.putExtra("groupId", list.get(position).getGroupId());
            intent.putExtra("groupName", list.get(position).getGroupName());
            intent.putExtra("fieldCode", fieldCode);
            intent.putExtra("rateType", rateType);
            intent.putExtra("queryType", queryType);
            intent.putExtra("isList", true);
        }
        startActivity(intent);
    }

    @Override
    public void GetDataSuccess (DayRankingData dayRankingData) {
        // Either part of the response may be missing, so the header and the list are handled
        // separately.
        rankList = dayRankingData.getRankings();
        top = dayRankingData.getTop();
        // With no top entry, the header is hidden and its click handler from an earlier load stays
        // registered but is out of sight.
        if (top != null) {
            aq.id(R.id.groupLayout).visible();
            initData();
        } else {
            aq.id(R.id.groupLayout).gone();
        }
        // A null or empty rankings list ends the list through listNoMore rather than passing an
        // empty page to listSuccess.
        if (rankList != null && rankList.size() > 0) {
            listSuccess(rankList);
        } else {
            listNoMore();
        }
    }

}
