/*
 * Shows a paged list of store applications filtered by status tab, date range and store name, and
 * opens SetTraceActivity for a tapped row. All filter values live in StoreApplyListPresenter. The
 * tab listeners, the date picker callback and the search dialog each write one of them and then
 * call onRefresh, and RunAction passes the page number on to StoreApplyList. Rows are bound in
 * initAdapter. MainRolePresenter reports the role later on. For role "rp" a panel lets the user
 * switch reqType between "0" and "1", and it swaps which of two tab bars is visible, because the
 * two bars map tab positions to different status codes.
 */
package com.elvatro.partner.activity.storeapply;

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
import com.elvatro.partner.activity.settrace.SetTraceActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.StoreApplyReponse;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.MainRoleView;
import com.elvatro.partner.mvp.presenter.MainRolePresenter;
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

/**
 * Implements MainRoleView so that getMainRoleSuccess receives the result of the
 * mainRolePresenter.getMainRole() call made in init.
 */
@CreatePresenter(presenter = {StoreApplyListPresenter.class, MainRolePresenter.class})
public class StoreApplyListActivity extends BaseMvpListActivity<CommonAdapter<StoreApplyReponse.ContentBean>, StoreApplyReponse.ContentBean>implements MainRoleView {
    @PresenterVariable
    private StoreApplyListPresenter mStoreApplyListPresenter;
    @PresenterVariable
    private MainRolePresenter mainRolePresenter;

    // Status tab bar used while reqType is "0". It is visible by default and is hidden only when
    // an "rp" user picks saleManSubmit.
    private CommonTabLayout mTabLayout_4;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    // Order matters: onTabSelect turns positions 0..4 into status "", "0", "1", "2", "-1", so
    // reordering titles without changing the listener would filter by the wrong status.
    private String[] mTitles = {"全部", "待提交", "待审核", "已通过","已驳回"};

    private ArrayList<CustomTabEntity> mTabEntities2 = new ArrayList<>();
    // Titles for tl_5, which has no tab for status "0". Positions 0..3 map to "", "1", "2", "-1".
    private String[] mTitles2 = {"全部", "待审核", "已通过","已驳回"};

    // Role string last delivered by getMainRoleSuccess.
    private String mainRole;

    // Status tab bar used while reqType is "1". The saleManSubmit button makes it visible and the
    // mySubmit button hides it again.
    private CommonTabLayout mTabLayout_5;

    @Override
    protected int getContentView() {
        return R.layout.activity_store_apply_list;
    }


    @Override
    public void init() {
        initMenu("历史申请记录", "");
        // Toolbar button opens the store-name search dialog. Confirming there refreshes the list.
        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });
        // The row layout must provide the storeName, consignee, mobile, submitTime, handlerTime
        // and status views that initAdapter fills.
        item_layout = R.layout.store_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.HORIZONTAL, true));
        // The first page loads before the role is known, so it uses the presenter defaults:
        // reqType "0", empty status, no store name, and the range from the first day of the month
        // to the current date.
        RunAction(page);
        // Asynchronous; the answer arrives in getMainRoleSuccess, which may change reqType for
        // later refreshes but does not reload by itself.
        mainRolePresenter.getMainRole();
        initbar();
        // Shows the presenter's default date range, so the label matches the range sent with the
        // first request.
        aq.id(R.id.select_date_text).text(mStoreApplyListPresenter.getStartTime() + "  -  " + mStoreApplyListPresenter.getEndTime());
    }

    // Appends to mTabEntities and mTabEntities2, so it must run only once per instance or the tab
    // bars would show duplicated titles.
    private void initbar() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: tapping the third tab (position 2) sets status "1", and the refreshed
                // rows then carry status 1, drawn with the yellow badge in initAdapter.
                if (position == 0) {
                    mStoreApplyListPresenter.setStatus("");
                } else if (position == 1) {
                    mStoreApplyListPresenter.setStatus("0");
                } else if (position == 2) {
                    mStoreApplyListPresenter.setStatus("1");
                } else if (position == 3) {
                    mStoreApplyListPresenter.setStatus("2");
                } else if (position == 4) {
                    mStoreApplyListPresenter.setStatus("-1");
                }
                // Each selection restarts the list from its first page with the new status.
                // Reselecting the current tab does nothing because onTabReselect is empty.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        for (int i = 0; i < mTitles2.length; i++) {
            mTabEntities2.add(new TabEntity(mTitles2[i], 0, 0));
        }
        mTabLayout_5 = (CommonTabLayout) findViewById(R.id.tl_5);
        mTabLayout_5.setTabData(mTabEntities2);
        mTabLayout_5.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Same status codes as tl_4 but shifted one position, so position 1 here means
                // "1", not "0".
                if (position == 0) {
                    mStoreApplyListPresenter.setStatus("");
                } else if (position == 1) {
                    mStoreApplyListPresenter.setStatus("1");
                } else if (position == 2) {
                    mStoreApplyListPresenter.setStatus("2");
                } else if (position == 3) {
                    mStoreApplyListPresenter.setStatus("-1");
                }
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    // Opens a date range picker. The chosen range replaces the presenter's start and end times and
    // reloads the list.
    public void ShowTimePicker(View v) {
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);

        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String startime, String endtime) {
                aq.id(R.id.select_date_text).text(startime + "  -  " + endtime);
                // The times are stored before onRefresh so that the reload already sends the new
                // range.
                mStoreApplyListPresenter.setStartTime(startime);
                mStoreApplyListPresenter.setEndTime(endtime);
                onRefresh();
            }
        });

    }

    // Called by the base list activity with the page to fetch. All filters are read from the
    // presenter at request time.
    @Override
    protected void RunAction(int page) {
        mStoreApplyListPresenter.StoreApplyList(page);
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        // Rows come from the base class's list, indexed by adapter position.
        StoreApplyReponse.ContentBean bean = list.get(position);
        aq.id(holder.getView(R.id.storeName)).text(bean.getStoreName());
        aq.id(holder.getView(R.id.consignee)).text(bean.getConsignee());
        aq.id(holder.getView(R.id.mobile)).text(bean.getMobile());
        aq.id(holder.getView(R.id.submitTime)).text("创建时间：" + bean.getSubmitTime());
        // An empty or missing handler time is shown as a placeholder instead of leaving the label
        // blank after the prefix.
        if (!TextUtils.isEmpty(bean.getHandlerTime())){
            aq.id(holder.getView(R.id.handlerTime)).text("审核时间：" + bean.getHandlerTime());
        }else {
            aq.id(holder.getView(R.id.handlerTime)).text("审核时间：" + "暂无");
        }
        aq.id(holder.getView(R.id.status)).text(bean.getStatusName());
        // Badge colours by status code: 2 is green, 1 is yellow, -1 is red, and anything else,
        // including 0, is grey.
        if (bean.getStatus() == 2) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_green_small).textColor(Color.parseColor("#5EA217"));
        } else if (bean.getStatus() == 1) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_yellow_small).textColor(Color.parseColor("#F7B500"));
        } else if (bean.getStatus() == -1) {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_red_small).textColor(Color.parseColor("#E9453D"));
        } else {
            aq.id(holder.getView(R.id.status)).background(R.drawable.shape_gray_small).textColor(Color.parseColor("#666666"));
        }
    }

    // Builds a one-field search dialog. Confirming stores the typed store name in the presenter
    // and reloads; cancelling leaves the filter unchanged.
    public void SearchOrder() {
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View RedpacketView = inflater.inflate(R.layout.searchorder_dialog, null);
        aq.id(RedpacketView.findViewById(R.id.mydialog_text)).text("搜索");
        // Prefills the field with the current filter so the user can edit it. Otherwise it only
        // shows a hint.
        if (!TextUtils.isEmpty(mStoreApplyListPresenter.getStoreName())) {
            aq.id(RedpacketView.findViewById(R.id.editcount)).text(mStoreApplyListPresenter.getStoreName());
        } else {
            aq.id(RedpacketView.findViewById(R.id.editcount)).getEditText().setHint("请输入店铺名称");
        }


        aq.id(RedpacketView.findViewById(R.id.editcount)).getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
        aq.id(RedpacketView.findViewById(R.id.canel)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        aq.id(RedpacketView.findViewById(R.id.confirm)).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = aq.id(RedpacketView.findViewById(R.id.editcount)).getText().toString();
                // An empty field is stored as "", so confirming a cleared field resets an earlier
                // name filter.
                if (!TextUtils.isEmpty(value)) {
                    mStoreApplyListPresenter.setStoreName(value);
                } else {
                    mStoreApplyListPresenter.setStoreName("");
                }
                // The list reloads before the dialog closes; the new name is already in the
                // presenter.
                onRefresh();
                myDialog.cancel();
                ClickTracker.trackViewOnClick(v);
            }
        });
        myDialog.setView(RedpacketView, 0, 0, 0, 0);
        myDialog.show();
    }

    @Override
    public void ItemClicked(View v, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent(this, SetTraceActivity.class);
        // Only the application id is passed. SetTraceActivity gets no showType here, unlike the
        // other list screen.
        intent.putExtra("storeApplyId", list.get(position).getStoreApplyId());
        startActivity(intent);
    }

    // For role "rp", reqType is set to "0" and the panel buttons are wired up. Each button sets
    // reqType, clears the status, shows its own tab bar reset to the first tab, and reloads. For
    // any other role the panel is hidden and reqType stays at its default.
    @Override
    public void getMainRoleSuccess(String mainRole) {
        this.mainRole = mainRole;
        if ("rp".equals(mainRole)) {
            mStoreApplyListPresenter.setReqType("0");
            aq.id(R.id.qpSelectPanel).visible();
            // Returns the "rp" user to its own submissions: reqType "0" with the five-tab bar.
            // Status is cleared so that it matches the first tab being selected.
            aq.id(R.id.mySubmit).clicked(v -> {
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_solid_left_corner).textColorId(R.color.white);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_right_corner).textColorId(R.color.ruiguorange);
                mStoreApplyListPresenter.setReqType("0");
                mStoreApplyListPresenter.setStatus("");
                mTabLayout_4.setVisibility(View.VISIBLE);
                mTabLayout_4.setCurrentTab(0);
                mTabLayout_5.setVisibility(View.GONE);
                mStoreApplyListPresenter.setStatus("");
                onRefresh();
                ClickTracker.trackViewOnClick(v);
            });
            // Switches to reqType "1" with the four-tab bar. The status reset keeps a code such as
            // "0", which tl_5 cannot select, from leaking into the new list.
            aq.id(R.id.saleManSubmit).clicked(v -> {
                aq.id(R.id.mySubmit).background(R.drawable.shape_orange_left_corner).textColorId(R.color.ruiguorange);
                aq.id(R.id.saleManSubmit).background(R.drawable.shape_orange_solid_right_corner).textColorId(R.color.white);
                mStoreApplyListPresenter.setReqType("1");
                mStoreApplyListPresenter.setStatus("");
                mTabLayout_4.setVisibility(View.GONE);
                mTabLayout_5.setVisibility(View.VISIBLE);
                mTabLayout_5.setCurrentTab(0);
                mStoreApplyListPresenter.setStatus("");
                onRefresh();
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            // Without the panel there is no way to change reqType, so the list stays on "0".
            aq.id(R.id.qpSelectPanel).gone();
        }
    }
}
