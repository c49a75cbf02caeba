/*
 * Variant of the store application list with reqType fixed to "1", one four-tab status bar, and a
 * reload on every resume. It uses the same row binding, date picker and search dialog flow as the
 * other list. Each filter handler writes a value into StoreApplyListPresenter and calls onRefresh,
 * which leads through RunAction to StoreApplyList. Tapping a row opens SetTraceActivity with the
 * application id and showType "StoreCheck".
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
import com.elvatro.partner.utils.DateTimePickerBuilder;
import com.elvatro.partner.utils.view.RecycleViewDivider;

import java.util.ArrayList;

@CreatePresenter(presenter = StoreApplyListPresenter.class)
public class StoreApplyListMActivity extends BaseMvpListActivity<CommonAdapter<StoreApplyReponse.ContentBean>, StoreApplyReponse.ContentBean> {
    @PresenterVariable
    private StoreApplyListPresenter mStoreApplyListPresenter;

    private CommonTabLayout mTabLayout_4;

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Positions 0..3 map to status "", "1", "2", "-1" in onTabSelect, so the titles must keep this
     * order.
     */
    private String[] mTitles = {"全部","待审核", "已通过","未通过"};


    @Override
    protected int getContentView() {
        return R.layout.activity_store_apply_list;
    }


    @Override
    public void init() {
        // Reuses the same content layout as the other list screen, so the same view ids for the
        // tab bar, date label and list must exist.
        initMenu("门店审核记录", "");
        aq.id(R.id.button1).visible().clicked(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SearchOrder();
                ClickTracker.trackViewOnClick(view);
            }
        });
        item_layout = R.layout.store_item;
        initListView(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.HORIZONTAL, true));
        // Set before any load so every request from this screen asks for reqType "1". init issues
        // no request itself; loading happens in onResume.
        mStoreApplyListPresenter.setReqType("1");
        initbar();
        aq.id(R.id.select_date_text).text(mStoreApplyListPresenter.getStartTime() + "  -  " + mStoreApplyListPresenter.getEndTime());
    }

    /**
     * Reloads whenever the screen returns to the foreground, so the list reflects changes made in
     * SetTraceActivity. The current filters are kept.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Appends to mTabEntities, so it must run only once per instance.
     */
    private void initbar() {
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        mTabLayout_4 = (CommonTabLayout) findViewById(R.id.tl_4);
        mTabLayout_4.setTabData(mTabEntities);
        mTabLayout_4.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Example: position 3 sets status "-1", and matching rows get the red badge in
                // initAdapter.
                if (position == 0) {
                    mStoreApplyListPresenter.setStatus("");
                } else if (position == 1) {
                    mStoreApplyListPresenter.setStatus("1");
                } else if (position == 2) {
                    mStoreApplyListPresenter.setStatus("2");
                } else if (position == 3) {
                    mStoreApplyListPresenter.setStatus("-1");
                }
                // Reselecting the current tab triggers no reload because onTabReselect is empty.
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Opens a date range picker. The callback stores the new start and end in the presenter before
     * reloading, and updates the label to match.
     */
    public void ShowTimePicker(View v) {
        DateTimePickerBuilder dateTimePickerBuilder = new DateTimePickerBuilder(mContext);
        dateTimePickerBuilder.DataYYYMMDDDilag(true);

        dateTimePickerBuilder.setListener(new DateTimePickerBuilder.onListener() {
            @Override
            public void OnListener(String startime, String endtime) {
                aq.id(R.id.select_date_text).text(startime + "  -  " + endtime);
                mStoreApplyListPresenter.setStartTime(startime);
                mStoreApplyListPresenter.setEndTime(endtime);
                onRefresh();
            }
        });

    }

    /**
     * Called by the base list activity with the page number. Filters are read from the presenter
     * at request time.
     */
    @Override
    protected void RunAction(int page) {
        mStoreApplyListPresenter.StoreApplyList(page);
    }

    /**
     * Same binding as the other list screen: a placeholder when the handler time is empty, and a
     * badge colour picked from the status code.
     */
    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        StoreApplyReponse.ContentBean bean = list.get(position);
        aq.id(holder.getView(R.id.storeName)).text(bean.getStoreName());
        aq.id(holder.getView(R.id.consignee)).text(bean.getConsignee());
        aq.id(holder.getView(R.id.mobile)).text(bean.getMobile());
        aq.id(holder.getView(R.id.submitTime)).text("创建时间：" + bean.getSubmitTime());
        if (!TextUtils.isEmpty(bean.getHandlerTime())) {
            aq.id(holder.getView(R.id.handlerTime)).text("审核时间：" + bean.getHandlerTime());
        } else {
            aq.id(holder.getView(R.id.handlerTime)).text("审核时间：" + "暂无");
        }
        aq.id(holder.getView(R.id.status)).text(bean.getStatusName());
        // 2 is green, 1 is yellow, -1 is red, and any other code is grey.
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

    /**
     * Unlike the other screen, the field is never prefilled with the current filter, so it starts
     * empty on each opening.
     */
    public void SearchOrder() {
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = LayoutInflater.from(this);
        View RedpacketView = inflater.inflate(R.layout.searchorder_dialog, null);
        aq.id(RedpacketView.findViewById(R.id.mydialog_text)).text("搜索");
        // Whatever is typed here is still sent to the server as the storeName parameter.
        aq.id(RedpacketView.findViewById(R.id.editcount)).getEditText().setHint("业务员姓名、手机");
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
                // An empty field stores "", so confirming with nothing typed clears an earlier
                // search.
                if (!TextUtils.isEmpty(value)) {
                    mStoreApplyListPresenter.setStoreName(value);
                } else {
                    mStoreApplyListPresenter.setStoreName("");
                }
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
        intent.putExtra("storeApplyId", list.get(position).getStoreApplyId());
        // Extra flag read by SetTraceActivity. The other list screen passes only the id.
        intent.putExtra("showType", "StoreCheck");
        startActivity(intent);
    }
}
