/*
 * Ranking screen with a this-month/last-month tab bar and a strategy picker. yearMonth and
 * strategyId are shared state that every request reads. init fetches the strategies for the
 * current month. getStrategyListSuccess then either auto-selects the first strategy and refreshes,
 * or opens the picker. Each load goes through RunAction, which requests a ranking page filtered by
 * month, strategy and the "only mine" checkbox, and the presenter's results reach listSuccess or
 * listNoMore. Switching tabs clears the rows and the chosen strategy and refetches strategies, so
 * every month starts from its own strategy list.
 */
package com.elvatro.partner.activity.qpachievement;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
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
import com.elvatro.partner.model.QpPerformanceRankingVO;
import com.elvatro.partner.model.QpPerformanceStrategyVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = QpAchievementListPresenter.class)
public class QpAchievementListActivity extends BaseMvpListActivity<CommonAdapter<QpPerformanceRankingVO>, QpPerformanceRankingVO> implements QpAchievementListView {

    @PresenterVariable
    private QpAchievementListPresenter mPresenter;

    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Index 0 is the current month and index 1 the previous month, matching the position checks in
     * onTabSelect.
     */
    private String[] mTitles = {"本月", "上月"};
    /**
     * Starts at the current month and is sent with both the strategy and the ranking requests.
     */
    private String yearMonth = DateUtil.getCurrentDate3();
    /**
     * An empty value means no strategy is chosen yet, and getStrategyListSuccess uses that to
     * choose between auto-selecting and opening the picker.
     */
    private String strategyId = "";
    /**
     * Holds the strategies from the latest successful response, and the selectGroup tap opens the
     * picker only when this is non-empty.
     */
    private ArrayList<QpPerformanceStrategyVO> selectData = new ArrayList<>();
    /**
     * Comes from the launching intent and defaults to false. It both shows the "only mine"
     * checkbox and enables opening the detail screen on row tap.
     */
    private boolean canGetDetail = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_achievement_list;
    }

    @Override
    public void init() {
        initMenu("企拍绩效排行榜", "");
        initbar();

        canGetDetail = getIntent().getBooleanExtra("canGetDetail", false);
        if (canGetDetail) {
            aq.id(R.id.isMy).visible();
        } else {
            aq.id(R.id.isMy).gone();
        }

        // Row layout whose views initAdapter fills for each ranking entry.
        item_layout = R.layout.achievement_item;

        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));

        // No ranking is requested here, because the list is refreshed from getStrategyListSuccess
        // once a strategyId is set.
        mPresenter.getStrategyList(yearMonth);

        aq.id(R.id.selectGroup).clicked(v -> {
            // When no strategies are cached, for example after an empty or failed fetch, the tap
            // retries the fetch instead of showing an empty picker.
            if (selectData.size() > 0) {
                showDialog();
            } else {
                mPresenter.getStrategyList(yearMonth);
            }
            ClickTracker.trackViewOnClick(v);
        });
        aq.id(R.id.isMy).clicked(v -> {
            // RunAction reads the checkbox on each request, so a refresh is enough to apply the
            // new filter.
            onRefresh();
            ClickTracker.trackViewOnClick(v);
        });
    }

    private void initbar() {
        mTabEntities.clear();
        for (String mTitle : mTitles) {
            CustomTabEntity tab = new TabEntity(mTitle, 0, 0);
            mTabEntities.add(tab);
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Clearing strategyId and the label before refetching makes getStrategyListSuccess
                // auto-pick the first strategy of the newly selected month rather than opening the
                // picker.
                if (0 == position) {
                    yearMonth = DateUtil.getCurrentDate3();
                } else if (1 == position) {
                    yearMonth = DateUtil.getLastMonth();
                }
                list.clear();
                TbaseAdapter.setList(list);
                TbaseAdapter.notifyDataSetChanged();

                strategyId = "";

                aq.id(R.id.selectGroup).text("");
                mPresenter.getStrategyList(yearMonth);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        // The checked state becomes the 0/1 onlySeeResponsible parameter, and an unchecked or
        // hidden box sends 0.
        boolean isChecked = aq.id(R.id.isMy).isChecked();
        int onlySeeResponsible = 0;
        if (isChecked)
            onlySeeResponsible = 1;
        mPresenter.getRankList(onlySeeResponsible, page, strategyId, yearMonth);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        QpPerformanceRankingVO data = list.get(position);
        aq.id(holder.getView(R.id.groupName)).text(data.getGroupName());
        aq.id(holder.getView(R.id.ranking)).text(data.getRanking());
        aq.id(holder.getView(R.id.score)).text(data.getScore() + " 分");
        // Only the exact string "1" highlights a row with an orange background and white text.
        // Other rows set every color back explicitly, because a recycled holder would otherwise
        // keep the previous row's highlight.
        if ("1".equals(data.getHighlight())) {
            aq.id(holder.getView(R.id.itemBg)).background(R.color.ruiguorange);
            aq.id(holder.getView(R.id.groupName)).textColorId(R.color.white);
            aq.id(holder.getView(R.id.score)).textColorId(R.color.white);
        } else {
            aq.id(holder.getView(R.id.itemBg)).background(R.color.white);
            aq.id(holder.getView(R.id.groupName)).textColorId(R.color.black);
            aq.id(holder.getView(R.id.score)).textColorId(R.color.ruiguorange);
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder viewholder, int position) {
        // Without the flag, taps do nothing. With it, the row's performanceId is passed under the
        // key that QpAchievementActivity reads in init.
        if (canGetDetail) {
            Intent i = new Intent(this, QpAchievementActivity.class);
            i.putExtra("performanceId", list.get(position).getPerformanceId());
            startActivity(i);
        }
    }

    /**
     * Builds a new dialog on each call, with one tappable TextView per cached strategy. The
     * confirm button is hidden because tapping a row applies that strategy, refreshes the list and
     * closes the dialog at once.
     */
    private void showDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_data, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(dialogView).create();
        ((TextView) dialogView.findViewById(R.id.title)).setText("请选择策略类型");
        ((TextView) dialogView.findViewById(R.id.confirm)).setVisibility(View.GONE);
        LinearLayout container = dialogView.findViewById(R.id.container);
        container.removeAllViews();
        for (QpPerformanceStrategyVO item : selectData) {
            TextView textView = new TextView(this);
            textView.setText(item.getStrategyName());
            textView.setTextSize(16);
            textView.setPadding(20, 20, 20, 20);
            textView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.ruigublack, getTheme()));
            textView.setOnClickListener(v -> {
                strategyId = item.getStrategyId();
                aq.id(R.id.selectGroup).text(item.getStrategyName());
                onRefresh();
                alertDialog.dismiss();
                ClickTracker.trackViewOnClick(v);
            });
            container.addView(textView);
        }
        alertDialog.show();
    }

    @Override
    public void getStrategyListSuccess(ArrayList<QpPerformanceStrategyVO> data) {
        // Clearing first makes selectData mirror only the latest response, and a null list leaves
        // it empty.
        selectData.clear();
        if (data != null)
            selectData.addAll(data);
        if (data != null && data.size() > 0) {
            // After init or a tab switch, strategyId is empty, so the first strategy is taken and
            // the list is refreshed. If a strategy is already set, the user is asked to pick
            // instead.
            if (TextUtils.isEmpty(strategyId)) {
                strategyId = data.get(0).getStrategyId();
                aq.id(R.id.selectGroup).text(data.get(0).getStrategyName());
                onRefresh();
            } else {
                showDialog();
            }
        } else {
            // With no strategies, no ranking request is made, so the loading skeleton is hidden
            // here.
            toast("未查询到所属策略");
            skeletonHide();
        }
    }

    @Override
    public void getRankListSuccess(ArrayList<QpPerformanceRankingVO> data) {
        // A null or empty page is treated as the end of the list.
        if (data != null && data.size() > 0) {
            listSuccess(data);
        } else {
            listNoMore();
        }
    }

}
