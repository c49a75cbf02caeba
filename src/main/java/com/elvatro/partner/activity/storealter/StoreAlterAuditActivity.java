/*
 * Lists store-modification applications for review, with status tabs, a date range and a text
 * search that each update filter fields on StoreAlterAuditPresenter and then reload. The base list
 * class calls RunAction with a page number, and the presenter fetches that page and hands rows
 * back to the list. initAdapter binds each row, and tapping a row opens StoreAlterActivity in the
 * "rpm" role. onResume refreshes whenever the screen returns, so a decision made in the detail
 * screen shows up in the list.
 */
package com.elvatro.partner.activity.storealter;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.elvatro.partner.model.StoreAlterResponse;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = {StoreAlterAuditPresenter.class})
public class StoreAlterAuditActivity extends BaseMvpListActivity<CommonAdapter<StoreAlterResponse.ContentBean>, StoreAlterResponse.ContentBean> implements StoreAlterListView {
    private CommonTabLayout mTabLayout_4;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>();
    // Tab order matters: index 0 clears the status filter, and indexes 1 to 3 map to status codes
    // "1" to "3" in onTabSelect.
    private String[] mTitles = {"全部", "待审核", "已通过", "未通过"};
    @PresenterVariable
    private StoreAlterAuditPresenter mStoreAlterAuditPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_store_alter_list;
    }

    @Override
    public void init() {
        initMenu("门店修改审核", "");
        // button1 in the menu opens the search dialog.
        aq.id(R.id.button1).visible().clicked(v -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(v);
        });

        item_layout = R.layout.store_alter_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, true));
        initbar();
        // The label starts with the presenter's initial start and end times, until ShowTimePicker
        // replaces them.
        aq.id(R.id.select_date_text).text(mStoreAlterAuditPresenter.getStartTime() + "  -  " + mStoreAlterAuditPresenter.getEndTime());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen becomes visible, so changes made in
        // StoreAlterActivity appear on return.
        onRefresh();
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
                // Example: tapping the third tab (position 2) sets status "2" and reloads;
                // position 0 sends an empty status, the same as the presenter's initial value.
                // Reselecting the current tab does nothing.
                if (position == 0)
                    mStoreAlterAuditPresenter.setReviewStatus("");
                else if (position == 1)
                    mStoreAlterAuditPresenter.setReviewStatus("1");
                else if (position == 2)
                    mStoreAlterAuditPresenter.setReviewStatus("2");
                else if (position == 3)
                    mStoreAlterAuditPresenter.setReviewStatus("3");
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // The listener updates the label and both presenter bounds before refreshing, using the
    // strings exactly as the picker supplies them.
    public void ShowTimePicker(View v) {
        DateTimePickerBuilder builder = new DateTimePickerBuilder(mContext);
        builder.DataYYYMMDDDilag(true);
        builder.setListener((start, end) -> {
            aq.id(R.id.select_date_text).text(start + "  -  " + end);
            mStoreAlterAuditPresenter.setStartTime(start);
            mStoreAlterAuditPresenter.setEndTime(end);
            onRefresh();
        });
    }

    private void SearchOrder() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.searchorder_dialog, null);
        // The shared search dialog layout is relabelled here; the hint says the search matches
        // store or client name.
        aq.id(layout.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setHint("门店名称或客户名称");
        aq.id(layout.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(layout.findViewById(R.id.canel)).clicked(v -> {
            builder.cancel();
            ClickTracker.trackViewOnClick(v);

        });
        aq.id(layout.findViewById(R.id.confirm)).clicked(v -> {
            // The text is stored as typed, so confirming an empty box sets search to an empty
            // string; the value stays in effect for later refreshes, tab changes and date changes
            // until replaced.
            String Search = aq.id(layout.findViewById(R.id.editcount)).getText().toString();
            mStoreAlterAuditPresenter.setSearch(Search);
            onRefresh();
            builder.cancel();
            ClickTracker.trackViewOnClick(v);

        });
        builder.setView(layout, 0, 0, 0, 0);
        builder.show();
    }

    @Override
    protected void RunAction(int i) {
        // Called by the base list with the page to load; the presenter answers through listSuccess
        // or listNoMore.
        mStoreAlterAuditPresenter.StoreAlterAudit(i);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        StoreAlterResponse.ContentBean data = list.get(position);
        aq.id(holder.getView(R.id.storeName)).text(data.getStoresName());
        aq.id(holder.getView(R.id.consignee)).text(data.getClientName());
        aq.id(holder.getView(R.id.submitTime)).text("创建时间：" + data.getSubmitTime());
        // A null or empty handler time hides the review-time line for that row.
        if (data.getHandlerTime() != null && !TextUtils.isEmpty(data.getHandlerTime()))
            aq.id(holder.getView(R.id.handlerTime)).visible().text("审核时间：" + data.getHandlerTime());
        else
            aq.id(holder.getView(R.id.handlerTime)).gone();
        // The label text comes from the server's status name, while the background and colour come
        // from the numeric code: 2 green, 1 yellow, 3 red, -1 gray. Other codes set no style, so a
        // recycled row keeps the previous style.
        aq.id(holder.getView(R.id.status)).text(data.getReviewStatusName());
        if (data.getReviewStatus() == 2) {//通过
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        } else if (data.getReviewStatus() == 1) {// 待审核
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));

        } else if (data.getReviewStatus() == 3) {// 驳回
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));

        } else if (data.getReviewStatus() == -1) {//撤销
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#666666"));

        }
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        // Opening with mainRole "rpm" means a pending record there shows adopt and reject rather
        // than withdraw.
        Intent intent = new Intent(this, StoreAlterActivity.class);
        intent.putExtra("applyId", list.get(position).getApplyId());
        intent.putExtra("reviewStatus", "reviewStatus");
        intent.putExtra("mainRole", "rpm");
        startActivity(intent);
    }
}
