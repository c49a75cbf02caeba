/*
 * Shows a paged list of Duang messages filtered by a category tab and an optional title keyword,
 * and opens a message's detail screen when a row is tapped. The filter state lives in
 * DuangListPresenter, not here: the tab listener and the search dialog write the type and keyword
 * into the presenter and then call the inherited onRefresh. RunAction asks the presenter for a
 * page using whatever filters it holds at that moment. init sets item_layout before initListView,
 * builds the tab bar, and then requests the first page.
 */
package com.elvatro.partner.activity.duang;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.elvatro.partner.model.DuangListModel;
import com.elvatro.partner.model.TabEntity;

import java.util.ArrayList;

@CreatePresenter(presenter = {DuangListPresenter.class})
public class DuangListActivity extends BaseMvpListActivity<CommonAdapter<DuangListModel.ContentBean>, DuangListModel.ContentBean> {
    // Never assigned in this class; every request and every filter change goes through this
    // presenter.
    @PresenterVariable
    private DuangListPresenter mPresenter;
    //标签
    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Tab order matters: onTabSelect maps these positions 0 to 3 onto the type ids "5" to "8".
    private final String[] mTitles = {"政策", "营销", "激励", "其它"};
    private CommonTabLayout mTabLayout_4;

    @Override
    protected int getContentView() {
        return R.layout.activity_duang_list;
    }

    @Override
    public void init() {
        initMenu("Duang", "");
        //头部按钮定义
        aq.id(R.id.button1).visible().clicked(v -> {
            // Opens the keyword search dialog; confirming it reloads the list with the new
            // keyword.
            SearchOrder();
            ClickTracker.trackViewOnClick(v);
        });
        // Must be set before initListView so the adapter inflates this row layout.
        item_layout = R.layout.item_duang_list;
        initListView(new LinearLayoutManager(this));
        initBar();
        RunAction(page);
    }


    @Override
    protected void RunAction(int pageNum) {
        // The page sent is the inherited page field plus one, not the pageNum argument, so a page
        // field of 0 asks the server for page 1.
        mPresenter.getDuangList(user, page + 1);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        DuangListModel.ContentBean data = list.get(position);
        holder.setText(R.id.titleText, data.getTitle());
        holder.setText(R.id.tv2, data.getContent());
        holder.setText(R.id.pushTime, data.getPushTime());

        // Only the exact string "1" counts as confirmed and is shown grey; any other value,
        // including null, shows as pending in orange.
        if ("1".equals(data.getConfirmStatus())) {
            aq.id(holder.getView(R.id.status)).text("已完成").textColorId(R.color.grey);
        } else {
            aq.id(holder.getView(R.id.status)).text("未完成").textColorId(R.color.ruiguorange);
        }

    }


    // 标签栏定义
    private void initBar() {
        // Clearing first keeps the tab list at exactly four entries if initBar runs again.
        mTabEntities.clear();
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }

        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setTextSelectColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));
        mTabLayout_4.setTextUnselectColor(ResourcesCompat.getColor(getResources(), R.color.gray, getTheme()));
        mTabLayout_4.setIndicatorColor(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getTheme()));

        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Position selects the typeId for later requests, for example tapping the third
                // tab (position 2) sets "7"; the keyword filter is left as it was.
                if (position == 0) {
                    mPresenter.setType("5");
                } else if (position == 1) {
                    mPresenter.setType("6");
                } else if (position == 2) {
                    mPresenter.setType("7");
                } else if (position == 3) {
                    mPresenter.setType("8");
                }
                // Runs after setType so any request it triggers already carries the new typeId.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // 查询
    public void SearchOrder() {

        // Created before the button listeners so both lambdas can cancel this same dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);

        // 标题
        aq.id(dialogView.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(dialogView.findViewById(R.id.editcount)).getEditText().setHint("请输入");
        // Prefills the box with the presenter's current keyword, so reopening the dialog shows the
        // last search.
        aq.id(dialogView.findViewById(R.id.editcount)).text(mPresenter.getKeyWord());
        aq.id(dialogView.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        //取消
        aq.id(dialogView.findViewById(R.id.canel)).clicked(v -> {
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(v);
        });

        //确认
        aq.id(dialogView.findViewById(R.id.confirm)).clicked(v -> {
            // Confirming with an empty box sets the keyword to an empty string, which sends an
            // empty title and clears the filter.
            String searchText = aq.id(dialogView.findViewById(R.id.editcount)).getText().toString();
            mPresenter.setKeyWord(searchText);
            onRefresh();
            alertDialog.cancel();
            ClickTracker.trackViewOnClick(v);
        });


        //对话框
        alertDialog.setView(dialogView, 0, 0, 0, 0);
        // The dialog is built with no padding around the custom view.
        alertDialog.show();
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        // Passes the tapped row's id as the "messageId" extra for the detail screen.
        startActivity(new Intent(DuangListActivity.this, DuangDetailActivity.class).putExtra("messageId", list.get(position).getId()));
    }

}
