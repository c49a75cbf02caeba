/*
 * Shows a paged list of quit applications, filtered by status tabs, and opens one when tapped.
 * init sets the row layout, builds the list, requests the current page through the presenter and
 * then builds the five status tabs. Choosing a tab stores a status code in the shared
 * QpQuitListPresenter and refreshes the list. RunAction passes the page and keyword to QpQuitList,
 * which reads the stored status. initAdapter binds each ContentBean to a row and styles its status
 * and type labels, and ItemClicked hands the row's quitId to QpQuitActivity.
 */
package com.elvatro.partner.activity.qpquit;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.lvr.library.holder.BaseViewHolder;
import com.elvatro.partner.R;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.QpQuitListReponse;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = QpQuitListPresenter.class)
public class QpQuitListActivity extends BaseMvpListActivity<CommonAdapter<QpQuitListReponse.ContentBean>, QpQuitListReponse.ContentBean> {
    @PresenterVariable
    private QpQuitListPresenter mPresenter;
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Tab titles in display order. onTabSelect maps each index to a status code, so reordering
     * this array means changing that mapping too.
     */
    private String[] mTitles = {"全部", "待审核", "已通过", "已撤销", "已驳回"};
    /**
     * Sent unchanged as the keyword parameter of every list request.
     */
    private String keyword = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_qp_quit_list;
    }

    @Override
    public void init() {
        initMenu("退出申请记录", "");
        item_layout = R.layout.quit_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        // Requests the current page before initbar runs, so this first load uses whatever status
        // the presenter already holds, which is null until a tab is chosen.
        RunAction(page);
        initbar();
    }

    private void initbar() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each position maps to a code that initAdapter also styles: for example, position
                // 0 sends an empty status and position 2 sends "99", the value row styling treats
                // as passed.
                if (position == 0) {//全部
                    mPresenter.setQuitStatus("");
                } else if (position == 1) {//待审核
                    mPresenter.setQuitStatus("10");
                } else if (position == 2) {//已通过
                    mPresenter.setQuitStatus("99");
                } else if (position == 3) {//已撤销
                    mPresenter.setQuitStatus("-10");
                } else if (position == 4) {//已驳回
                    mPresenter.setQuitStatus("-20");
                }
                // The status is stored before refreshing, so any request QpQuitList builds after
                // this carries the new filter.
                QpQuitListActivity.this.onRefresh();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    @Override
    protected void RunAction(int page) {
        // The status filter is not passed here because the presenter already holds it in its own
        // field.
        mPresenter.QpQuitList(page, keyword);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // The position indexes the list held by the base class, with one ContentBean per row.
        QpQuitListReponse.ContentBean data = list.get(position);
        aq.id(holder.getView(R.id.salesName)).text(data.getQpCompanyName());
        aq.id(holder.getView(R.id.qpName)).text(data.getQuitQpNickname());
        aq.id(holder.getView(R.id.createdAt)).text(data.getCreatedAt());
        aq.id(holder.getView(R.id.mobile)).text(data.getMobile());
        aq.id(holder.getView(R.id.signStoreNum)).text(data.getAddress());
        aq.id(holder.getView(R.id.quitStatus)).text(data.getQuitStatusName());
        // Only the four codes below change the label's background and text color; any other code
        // gets its text and no styling from this method.
        if (data.getQuitStatus() == 99) {//已通过
            aq.id(holder.getView(R.id.quitStatus)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        } else if (data.getQuitStatus() == 10) {//待审批
            aq.id(holder.getView(R.id.quitStatus)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        } else if (data.getQuitStatus() == -20) {//已驳回
            aq.id(holder.getView(R.id.quitStatus)).background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));
        } else if (data.getQuitStatus() == -10) {//已撤销
            aq.id(holder.getView(R.id.quitStatus)).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#666666"));
        }
        aq.id(holder.getView(R.id.quitType)).text(data.getQuitTypeName());
        // A quitType of 1 gets one badge drawable and every other value gets the other; both use
        // white text.
        if (data.getQuitType() == 1) {
            aq.id(holder.getView(R.id.quitType)).background(R.drawable.shape_red_small_2).textColor(Color.parseColor("#FFFFFFFF"));
        } else {
            aq.id(holder.getView(R.id.quitType)).background(R.drawable.shape_blue_small).textColor(Color.parseColor("#FFFFFFFF"));
        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, QpQuitActivity.class);
        // Only the quitId is passed; the detail screen gets no other field of this row.
        intent.putExtra("quitId", list.get(position).getQuitId());
        startActivity(intent);
    }
}
