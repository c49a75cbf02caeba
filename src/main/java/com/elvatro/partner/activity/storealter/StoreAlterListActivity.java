/*
 * Shows a paged list of store modification requests, filtered by review status, a date range, a
 * free-text search and, for one role, whose submissions to show. Every filter value lives in the
 * presenter. UI handlers only write to it and call onRefresh. The presenter's request reads all of
 * those values when the list base asks for a page through RunAction. Two tab bars write the same
 * review-status field, and the role panel swaps which bar is visible. Rows are colored by review
 * status, and tapping one opens the detail screen with the request id and role.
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

/**
 * Bound to StoreAlterListPresenter through CreatePresenter; the PresenterVariable field below is
 * the activity's only handle on it, and every filter the screen changes is stored there.
 */
@CreatePresenter(presenter = StoreAlterListPresenter.class)
public class StoreAlterListActivity extends BaseMvpListActivity<CommonAdapter<StoreAlterResponse.ContentBean>, StoreAlterResponse.ContentBean> implements StoreAlterListView{
    @PresenterVariable
    private StoreAlterListPresenter mStoreAlterListPresenter;
    /**
     * tabLayout
     */
    private CommonTabLayout mTabLayout_4;
    /**
     * Second status bar, with no fifth tab, shown instead of the first when the salesman view is
     * chosen in the role panel.
     */
    private CommonTabLayout mTabLayout_5;
    /**
     * tabLayout 变量
     */
    private ArrayList< CustomTabEntity > mTabEntities = new ArrayList<>();

    /**
     * The first bar's listener maps positions 0 to 4 to review status values "", "1", "2", "3" and
     * "-1", so reordering these titles needs the same change there.
     */
    private String[] mTitles = {"全部", "待审核", "已通过","未通过","已撤销"};
    private ArrayList<CustomTabEntity> mTabEntities2= new ArrayList<>();
    /**
     * Same first four titles as mTitles, mapped by position to the same status values.
     */
    private String[] mTitles2 = {"全部", "待审核", "已通过","未通过"};

    /**
     * Replaced in init by the mainRole intent extra, which may be null; it is passed on unchanged
     * to the detail screen.
     */
    private String mainRole = "";

    @Override
    protected int getContentView() {
        return R.layout.activity_store_alter_list;
    }

    @Override
    public void init() {
        initMenu("门店修改","");
        // The search button opens the text search dialog.
        aq.id(R.id.button1).visible().clicked(view -> {
            SearchOrder();
            ClickTracker.trackViewOnClick(view);

        });
        // Row layout bound in initAdapter, which needs the ids storeName, consignee, submitTime,
        // handlerTime and status in it.
        item_layout = R.layout.store_alter_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, 0, true));

        // initbar has to run before getMainRoleSuccess, since the role panel handlers show, hide
        // and reset the tab layouts it assigns.
        initbar();
        // Shows the presenter's default range until a date is picked.
        aq.id(R.id.select_date_text).text(mStoreAlterListPresenter.getStartTime() + "  -  " + mStoreAlterListPresenter.getEndTime());
        mainRole = getIntent().getStringExtra("mainRole");
        // Only the value "rp" shows the panel; null or any other value hides it, so the presenter
        // keeps its default submit type "my".
        getMainRoleSuccess(mainRole);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on the detail screen appear when returning to
        // the list.
        onRefresh();
    }

    private void initbar() {
        for (int i = 0;i < mTitles.length;i ++){
            mTabEntities.add(new TabEntity(mTitles[i],0,0));
        }
        mTabLayout_4 = findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Empty status means no status filter and position 4 gives "-1"; for example,
                // tapping position 3 sends reviewStatus "3" on the next request.
                if(position == 0){
                    mStoreAlterListPresenter.setReviewStatus("");
                }else if(position == 1){
                    mStoreAlterListPresenter.setReviewStatus("1");
                }else if(position == 2){
                    mStoreAlterListPresenter.setReviewStatus("2");
                }else if(position == 3){
                    mStoreAlterListPresenter.setReviewStatus("3");
                }else if(position == 4){
                    mStoreAlterListPresenter.setReviewStatus("-1");
                }
                // Reloads with the new status, while search text, dates and submit type stay as
                // they were.
                onRefresh();
            }
            @Override
            public void onTabReselect(int position) {
            }
        });
        for (int i = 0;i < mTitles2.length;i ++){
            mTabEntities2.add(new TabEntity(mTitles2[i],0,0));
        }
        mTabLayout_5 = findViewById(R.id.tl_5);
        mTabLayout_5.setTabData(mTabEntities2);
        mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // No branch for position 4, matching the four titles in this bar.
                if(position == 0){
                    mStoreAlterListPresenter.setReviewStatus("");
                }else if(position == 1){
                    mStoreAlterListPresenter.setReviewStatus("1");
                }else if(position == 2){
                    mStoreAlterListPresenter.setReviewStatus("2");
                }else if(position == 3){
                    mStoreAlterListPresenter.setReviewStatus("3");
                }
                onRefresh();
            }
            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    public void ShowTimePicker(View v){
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);
        // The listener receives the picked start and end times as strings and stores them in the
        // presenter unchanged before reloading.
        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String startTime, String endTime) {
                aq.id(R.id.select_date_text).text(startTime + "  -  " + endTime);
                mStoreAlterListPresenter.setStartTime(startTime);
                mStoreAlterListPresenter.setEndTime(endTime);
                onRefresh();
            }
        });
    }

    private void SearchOrder() {
        // A new dialog is built on each call, and the typed text is read only when confirm is
        // pressed.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view1 = LayoutInflater.from(this)
                .inflate(R.layout.searchorder_dialog, null, false);
        aq.id(view1.findViewById(R.id.mydialog_text)).text("搜索");
        aq.id(view1.findViewById(R.id.editcount)).getEditText().setHint("门店名称或客户名称");
        aq.id(view1.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);

        aq.id(view1.findViewById(R.id.canel)).clicked(view -> {
            dialog.cancel();
            ClickTracker.trackViewOnClick(view);
        });
        aq.id(view1.findViewById(R.id.confirm)).clicked(view -> {
            // Whatever is typed, including an empty string, becomes the search filter and stays
            // set across tab and date changes until replaced here.
            String orderId = aq.id(view1.findViewById(R.id.editcount)).getText().toString();
            mStoreAlterListPresenter.setSearch(orderId);
            onRefresh();
            dialog.cancel();
            ClickTracker.trackViewOnClick(view);

        });

        dialog.setView(view1, 0, 0, 0, 0);
        dialog.show();
    }

    @Override
    protected void RunAction(int currentPage) {
        // Each page request also carries every filter the presenter currently holds.
        mStoreAlterListPresenter.StoreAlterList(currentPage);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Row views are reused, so the branches below set visibility and colors every time instead
        // of relying on inflated defaults.
        StoreAlterResponse.ContentBean data = list.get(position);
        aq.id(holder.getView(R.id.storeName)).text(data.getStoresName());
        aq.id(holder.getView(R.id.consignee)).text(data.getClientName());
        aq.id(holder.getView(R.id.submitTime)).text("创建时间：" + data.getSubmitTime());
        // A blank handler time hides that line.
        if(data.getHandlerTime() == null || TextUtils.isEmpty(data.getHandlerTime())){
            aq.id(holder.getView(R.id.handlerTime)).gone();
        }else{
            aq.id(holder.getView(R.id.handlerTime)).visible().text("审核时间：" + data.getHandlerTime());
        }
        // Yellow is the default, so any status not listed below keeps it; for example, status 2
        // turns green, -1 turns gray, and 5 stays yellow.
        aq.id(holder.getView(R.id.status)).text(data.getReviewStatusName()).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        if(data.getReviewStatus() == 2){
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        }else if(data.getReviewStatus() == 1){
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        }else if(data.getReviewStatus() == 3){
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));;
        }else if(data.getReviewStatus() == -1){
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#666666"));
            // Status -1 hides the review time even when the branch above made it visible.
            aq.id(holder.getView(R.id.handlerTime)).gone();
        }
    }

    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(StoreAlterListActivity.this,StoreAlterActivity.class);
        // The detail screen gets the request id and the caller's role; position indexes the same
        // list the adapter binds.
        intent.putExtra("applyId",list.get(position).getApplyId());
        intent.putExtra("reviewStatus","reviewStatus");
        intent.putExtra("mainRole",mainRole);
        startActivity(intent);
    }

    private void getMainRoleSuccess(String mainRole) {
        // For "rp" the list starts on submissions of type "my", and the panel toggles between that
        // and "salesman".
        if("rp".equals(mainRole)){
            mStoreAlterListPresenter.setSubmitType("my");
            aq.id(R.id.qpSelectPanel).visible();
            aq.id(R.id.mySubmit).clicked(view1 -> {
                // Each button swaps the filled and outlined shapes so only the chosen side looks
                // selected.
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_solid_left_corner).textColorId(R.color.white);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_right_corner).textColorId(R.color.ruiguorange);
                mStoreAlterListPresenter.setSubmitType("my");
                // Status resets to empty and the shown bar returns to its first tab, so the new
                // view starts with no status filter.
                mStoreAlterListPresenter.setReviewStatus("");
                mTabLayout_4.setVisibility(View.VISIBLE);
                mTabLayout_4.setCurrentTab(0);
                mTabLayout_5.setVisibility(View.GONE);
                mStoreAlterListPresenter.setReviewStatus("");
                onRefresh();
                ClickTracker.trackViewOnClick(view1);
            });
            aq.id(R.id.saleManSubmit).clicked(view12 -> {
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_left_corner).textColorId(R.color.ruiguorange);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_solid_right_corner).textColorId(R.color.white);
                // The salesman view uses the four-tab bar, which has no -1 status.
                mStoreAlterListPresenter.setSubmitType("salesman");
                mStoreAlterListPresenter.setReviewStatus("");
                mTabLayout_4.setVisibility(View.GONE);
                mTabLayout_5.setVisibility(View.VISIBLE);
                mTabLayout_5.setCurrentTab(0);
                mStoreAlterListPresenter.setReviewStatus("");
                onRefresh();
                ClickTracker.trackViewOnClick(view12);
            });
        }else{
            aq.id(R.id.qpSelectPanel).gone();
        }
    }

}
