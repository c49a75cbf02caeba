/*
 * Lists commission income in one of three modes chosen by the "commission" extra (1 expected, 2
 * awaiting payment, 3 awaiting transfer), with a header of totals filled by getAmount and a
 * two-tab list of daily sales commission or task rewards. The selected tab, held in tabType,
 * drives three things that must agree: the row layout, which presenter request RunAction sends,
 * and how initAdapter binds a row. getListSuccess drops any result whose type no longer matches
 * it. Date selection, tab switches and onResume all reload through onRefresh. Mode 1 also adds an
 * export button that emails the details to an address prefilled from the presenter.
 */
package com.elvatro.partner.activity.commission;

import android.app.AlertDialog;
import android.content.Intent;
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
import com.elvatro.partner.activity.task.SettlementCenterDetailActivity;
import com.elvatro.partner.adapter.CommonAdapter;
import com.elvatro.partner.base.BaseMvpListActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.CommissionTitleModel;
import com.elvatro.partner.model.DailyNeedSettleCommissionVO;
import com.elvatro.partner.model.TabEntity;
import com.elvatro.partner.mvp.contract.CommissionListView;
import com.elvatro.partner.mvp.presenter.CommissionListPresenter;
import com.elvatro.partner.utils.DateUtil;
import com.elvatro.partner.utils.DialogUtil;
import com.elvatro.partner.utils.SHOPSetting;
import com.elvatro.partner.utils.extend.ViewKt;

import java.util.ArrayList;

/**
 * 预期 分润 -> 预计收入
 * 待打款收入
 * 待流转收入
 */
@CreatePresenter(presenter = CommissionListPresenter.class)
public class CommissionListActivity extends BaseMvpListActivity<CommonAdapter<DailyNeedSettleCommissionVO>,DailyNeedSettleCommissionVO> implements CommissionListView {

    /**
     * Set only in init (default 1) and reused by RunAction and the store-row clicks, which pass it
     * on unchanged.
     */
    private int commissionStatus;// 1预计收入 2待打款收入 3待流转收入

    @PresenterVariable
    private CommissionListPresenter mCommissionListPresenter;

    @Override
    protected int getContentView() {
        return R.layout.commission_list_activity;
    }

    /**
     * 0 selects sales commission and 1 task reward; it equals the tab position and the type tag
     * carried by list results.
     */
    private int tabType = 0;

    @Override
    public void init() {
        commissionStatus = getIntent().getIntExtra("commission",1);
        if (commissionStatus == 1){
            initMenu("预计收入", "");
            aq.id(R.id.commissionText).text("预计收入(元)");
            // Requested up front so the export dialog can prefill the address; the dialog reads
            // getEmail when it is opened, not here.
            mCommissionListPresenter.requestQpEmail();

            aq.id(R.id.tv_right).text("导出明细").visible().clicked(v -> {
                View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_single_editext, null);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setView(contentView)
                        .create();
                dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                AQuery mAq = new AQuery(contentView);
                mAq.id(R.id.editText).text(mCommissionListPresenter.getEmail());
                mAq.id(R.id.cancel).clicked(v1 -> {
                    dialog.dismiss();
                    ClickTracker.trackViewOnClick(v1);
                });
                mAq.id(R.id.confirm).clicked(v1 -> {
                    // Sends whatever the field holds when confirm is pressed, so an edited address
                    // is used in place of the prefilled one.
                    mCommissionListPresenter.sendEmail(user,mAq.id(R.id.editText).getText().toString());
                    dialog.dismiss();
                    ClickTracker.trackViewOnClick(v1);
                });
                dialog.show();
                ClickTracker.trackViewOnClick(v);
            });
        }else if (commissionStatus == 2){
            initMenu("待打款收入", "");
            aq.id(R.id.commissionText).text("待打款收入(元)");
        }else if (commissionStatus == 3){
            initMenu("待流转收入", "");
            aq.id(R.id.commissionText).text("待流转收入(元)");
            // Mode 3 hides the tabs, so tabType stays 0 and only the unpaged transferred list is
            // requested.
            aq.id(R.id.tlTab).gone();
        }
        aq.id(R.id.select_date_text).text(mCommissionListPresenter.startDate);

        aq.id(R.id.tvTip).clicked(v -> {
            ViewKt.visible(v, false);
            ClickTracker.trackViewOnClick(v);
        });

        aq.id(R.id.timeLayout).clicked(v -> {
            // The chosen month becomes both the presenter's start date and the label text;
            // onRefresh then reloads the list for it.
            DialogUtil.showDateSelectDialog(this, SHOPSetting.DateType.MONTH, (date, type) -> {
                mCommissionListPresenter.setStartDate(date);
                aq.id(R.id.select_date_text).text(date);
                onRefresh();
            }, System.currentTimeMillis(), DateUtil.getEndDayOfPreviousMonthTimes(), 0);
            ClickTracker.trackViewOnClick(v);
        });


        initBar();

        item_layout = R.layout.commission_list_item;
        initListView(new LinearLayoutManager(this));

        // Only the header totals are requested here; init sends no list request, so the list is
        // requested through the refresh in onResume.
        mCommissionListPresenter.getNeedSettleCommissionAmount(commissionStatus);
    }

    private void initBar() {

        CommonTabLayout mCommonTabLayout = (CommonTabLayout) aq.id(R.id.tlTab).getView();
        // Tab order fixes tabType: position 0 is sales commission and 1 is task reward.
        final String[] mTitles = {"销售佣金", "任务奖励"};
        final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String mTitle : mTitles) {
            mTabEntities.add(new TabEntity(mTitle, 0, 0));
        }
        mCommonTabLayout.setTabData(mTabEntities);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                tabType = position;
                // Each tab has its own row layout, so initListView runs again to rebuild the list
                // with it before the refresh.
                item_layout = tabType == 0 ? R.layout.commission_list_item : R.layout.item_commission_task;

                initListView(new LinearLayoutManager(CommissionListActivity.this));
                onRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    protected void RunAction(int pageNum) {
        // In tab 0, mode 3 fetches the transferred list with no page while modes 1 and 2 are
        // paged; tab 1 always fetches the task list with no page, so pageNum matters only on the
        // paged path.
        if (tabType == 0) {
            if (commissionStatus == 3) { //流转不需要分页
                mCommissionListPresenter.getTransferredCommissionList(commissionStatus, tabType);
            } else {
                mCommissionListPresenter.getNeedSettleCommissionList(pageNum, commissionStatus, tabType);
            }
        } else {
            mCommissionListPresenter.getTaskSettlementList(tabType);
        }
    }

    @Override
    protected void initAdapter(BaseViewHolder holder, int position) {
        DailyNeedSettleCommissionVO value = list.get(position);
        if (tabType == 0) {
            LinearLayout container = holder.itemView.findViewById(R.id.container);
            // Rows are recycled, so store rows expanded under an earlier item are cleared on every
            // bind, and each rebound row starts collapsed.
            container.removeAllViews();
            holder.setText(R.id.date, value.getDate());
            // Same sign rule as the amounts elsewhere: "-8.00" shows as "¥-8.00" in red, and
            // "8.00" as "¥+8.00" in green.
            if (value.getDailyAmount().startsWith("-")) {
                aq.id(holder.getView(R.id.commission)).text("¥" + value.getDailyAmount()).textColorId(R.color.elvatroRed);
            } else {
                aq.id(holder.getView(R.id.commission)).text("¥+" + value.getDailyAmount()).textColorId(R.color.text_color_greens);

            }
            holder.itemView.setOnClickListener(v -> {
                if (value.getStoreDailyCommissions() != null) {
                    // A click toggles the row: a filled container is emptied, and an empty one
                    // gets one inflated row for each store of that day.
                    if (container.getChildCount() != 0) {
                        container.removeAllViews();
                    } else {
                        for (DailyNeedSettleCommissionVO.StoreDailyCommissionVO v2 : value.getStoreDailyCommissions()) {
                            View view = LayoutInflater.from(CommissionListActivity.this).inflate(R.layout.store_commission_item, null);

                            TextView storeName = view.findViewById(R.id.storeName);
                            TextView storeCommission = view.findViewById(R.id.storeCommission);

                            storeName.setText(v2.getStoreName());
                            if (v2.getStoreAmount().startsWith("-")){
                                storeCommission.setText("¥"+ v2.getStoreAmount());
                                storeCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.elvatroRed,getTheme()));
                            }else {
                                storeCommission.setText("¥+"+ v2.getStoreAmount());
                                storeCommission.setTextColor(ResourcesCompat.getColor(getResources(), R.color.text_color_greens,getTheme()));
                            }

                            view.setOnClickListener(v1 -> {
                                String date;
                                // The three branches differ only in the commission value, which is
                                // the current mode passed on; the day's dots become hyphens for
                                // operationDate.
                                if (commissionStatus == 1) {
                                    Intent intent = new Intent(CommissionListActivity.this, StoreExpectCommissionActivity.class);
                                    intent.putExtra("storeId", v2.getStoreId());
                                    intent.putExtra("commission", 1);
                                    date = value.getDate().replace(".", "-");
                                    intent.putExtra("operationDate", date);
                                    startActivity(intent);
                                } else if (commissionStatus == 2) {
                                    Intent intent = new Intent(CommissionListActivity.this, StoreExpectCommissionActivity.class);
                                    intent.putExtra("storeId", v2.getStoreId());
                                    intent.putExtra("commission", 2);
                                    date = value.getDate().replace(".", "-");
                                    intent.putExtra("operationDate", date);
                                    startActivity(intent);
                                } else if (commissionStatus == 3) {
                                    Intent intent = new Intent(CommissionListActivity.this, StoreExpectCommissionActivity.class);
                                    intent.putExtra("storeId", v2.getStoreId());
                                    intent.putExtra("commission", 3);
                                    date = value.getDate().replace(".", "-");
                                    intent.putExtra("operationDate", date);
                                    startActivity(intent);
                                }

                                ClickTracker.trackViewOnClick(v1);
                            });
                            container.addView(view);
                        }
                    }
                }
                ClickTracker.trackViewOnClick(v);
            });
        } else {
            aq.id(holder.getView(R.id.ivTaskImage)).gimage(value.getTaskCover());
            aq.id(holder.getView(R.id.tvTaskName)).text(value.getTaskName());
            aq.id(holder.getView(R.id.tvTime)).text("任务结束时间:" + value.getEndTime());
            // Source "1" is labeled 主推 on orange; any other value, null included, is labeled 日常 on
            // blue.
            if ("1".equals(value.getTaskSource())) {
                aq.id(holder.getView(R.id.taskSource)).text("主推").background(R.drawable.shape_orange_2);
            } else {
                aq.id(holder.getView(R.id.taskSource)).text("日常").background(R.drawable.shape_blue_2);
            }

            aq.id(holder.getView(R.id.tvTaskReward)).text("¥" + value.getRewardAmount());


            holder.itemView.setOnClickListener(v -> {


                // groupId is sent empty, while the task id, reward, compute cycle and source come
                // from the row.
                startActivity(new Intent(this, SettlementCenterDetailActivity.class)
                        .putExtra("groupId", "")
                        .putExtra("taskId", value.getTaskId())
                        .putExtra("amount", value.getRewardAmount())
                        .putExtra("computeCycle", value.getComputeCycle())
                        .putExtra("taskSource", value.getTaskSource())
                );
                ClickTracker.trackViewOnClick(v);
            });

        }
    }


    @Override
    public void ItemClicked(View view, RecyclerView.ViewHolder clickedViewHolder, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list reloads after coming back from a detail
        // page as well as on first show.
        onRefresh();
    }

    @Override
    public void getAmount(CommissionTitleModel data) {
        aq.id(R.id.commission).text("¥ " + data.getTotalCommission());
        aq.id(R.id.saleCommission).text("¥ " + data.getCommission());
        aq.id(R.id.taskReward).text("¥ " + data.getReward());
    }

    @Override
    public void getListSuccess(ArrayList<DailyNeedSettleCommissionVO> list, int type) {
        // Each result carries the tab it was requested for: if the user switches to tab 1 while a
        // tab 0 page is still loading, that late result has type 0, which is not 1, so it is
        // ignored.
        if (type == tabType) listSuccess(list);
    }
}
