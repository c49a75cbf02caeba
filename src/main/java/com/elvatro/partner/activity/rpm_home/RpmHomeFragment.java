/*
 * Builds a home dashboard screen from two server replies: a list of permitted module codes, and a
 * home-page data model. On each resume or pull-to-refresh, both requests go out again.
 * getControlItemSuccess2 hides every module section and then shows the ones listed. It also fills
 * the function grid and asks for deposit data when those modules are present. getDataSuccess
 * stores the model, and initData then refreshes every text, bar, ring and list it finds data for.
 * The fragment fields dataModel, childList, isShowCommission and mainRole carry state between
 * these callbacks and the click handlers.
 */
package com.elvatro.partner.activity.rpm_home;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidquery.AQuery;
import com.liys.view.LineProView;
import com.lvr.library.adapter.CommonAdapter;
import com.lvr.library.holder.BaseViewHolder;
import com.lvr.library.recyclerview.HRecyclerView;
import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.commission.CommissionListActivity;
import com.elvatro.partner.activity.commission.CommissionRuleActivity;
import com.elvatro.partner.activity.commission.SettleOrderListActivity;
import com.elvatro.partner.activity.dayranking.DayRankingListActivity;
import com.elvatro.partner.activity.deposit.DepositRankingActivity;
import com.elvatro.partner.activity.directbrand.DirectBrandActivity;
import com.elvatro.partner.activity.duang.DuangListActivity;
import com.elvatro.partner.activity.groupreport.GroupReportListActivity;
import com.elvatro.partner.activity.groupreport.UserReportListActivity;
import com.elvatro.partner.activity.order.ReverseOrderListActivity;
import com.elvatro.partner.activity.packages.ErrorPackageListActivity;
import com.elvatro.partner.activity.packages.WaitDeliveryPackageListActivity;
import com.elvatro.partner.activity.packages.WaitSignPackageListActivity;
import com.elvatro.partner.activity.qpachievement.QpAchievementListActivity;
import com.elvatro.partner.activity.report.ProductReportNewActivity;
import com.elvatro.partner.activity.ruleprice.ManageRuleListActivity;
import com.elvatro.partner.activity.ruleprice.SaleRulePriceListActivity;
import com.elvatro.partner.activity.settrace.SetTraceActivity;
import com.elvatro.partner.activity.store.MyStoreListActivity;
import com.elvatro.partner.activity.visit.GroupSignInActivity;
import com.elvatro.partner.activity.visit.PersonSignInActivity;
import com.elvatro.partner.activity.visitplan.VisitPlanListActivity;
import com.elvatro.partner.activity.volume.SaleVolumeListActivity;
import com.elvatro.partner.activity.web_view.RgShopWebActivity;
import com.elvatro.partner.base.BaseMvpFragment;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.ControlItemVO;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.DataTitleModel;
import com.elvatro.partner.model.DayRankingData;
import com.elvatro.partner.model.HomeDepositModel;
import com.elvatro.partner.model.HomePageDataModel;
import com.elvatro.partner.model.QpPerformanceRankingVO;
import com.elvatro.partner.mvp.contract.ControlView;
import com.elvatro.partner.mvp.presenter.ControlPresenter;
import com.elvatro.partner.mvp.presenter.RpmHomePresenter;
import com.elvatro.partner.mvp.presenter.RpmHomeView;
import com.elvatro.partner.utils.DensityUtil;
import com.elvatro.partner.utils.MyTool;
import com.elvatro.partner.utils.extend.NumberKt;
import com.elvatro.partner.utils.extend.StringKt;
import com.elvatro.partner.utils.view.HoloCircularProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Two presenters back the fragment. ControlPresenter answers through the ControlView callbacks,
 * and RpmHomePresenter answers through the RpmHomeView callbacks. Both sets of callbacks are
 * implemented further down.
 */
@CreatePresenter(presenter = {ControlPresenter.class, RpmHomePresenter.class})
public class RpmHomeFragment extends BaseMvpFragment<BasePresenter> implements ControlView, RpmHomeView {

    // Requests the module list through getItem2. The result arrives in getControlItemSuccess2.
    @PresenterVariable
    ControlPresenter mPresenter;
    // Requests the home-page model, answered in getDataSuccess. It also requests deposit figures,
    // answered in getDepositDataSuccess.
    @PresenterVariable
    RpmHomePresenter rpmHomePresenter;
    // Starts empty and is overwritten by updateMainRole from the hosting activity right before any
    // navigation that depends on it. The click handlers compare it against "rpm", "rps" and "rp".
    private String mainRole = "";
    // Holds the latest module list. getControlItemSuccess2 clears and refills it before its loop,
    // so initFunction always reads the current list.
    private ArrayList<ControlItemVO2> childList = new ArrayList<>();
    // Each animate call replaces this animator. initData can call animate twice per refresh, so
    // the field ends up holding the store ring's animator whenever store data is present.
    private ObjectAnimator mProgressBarAnimator;
    // Ring driven by the GMV chase rate in initData.
    private HoloCircularProgressBar mHoloCircularProgressBar1;
    // Ring driven by the store closing rate in initData.
    private HoloCircularProgressBar mHoloCircularProgressBar2;
    // Assigned in initClicked, which runs from init. onResume and every callback call
    // setRefreshing on it, so init must run first.
    private SwipeRefreshLayout refreshLayout;
    // Persists across refreshes. initData reapplies it to each new model, so a user who revealed
    // the amounts keeps seeing them after a reload.
    private boolean isShowCommission = false;
    // Null until the first non-null getDataSuccess. initData and showCommission dereference it
    // without a check, so they are only reached after it is set.
    private HomePageDataModel dataModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rpm_home_fragment;
    }

    @Override
    protected void init() {
        // initCircle must run before any animate call, and initClicked assigns refreshLayout. Both
        // are needed before onResume touches these views.
        initCircle();
        initClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests repeat on every resume, so returning from any detail screen reloads the
        // dashboard. The spinner is cleared straight away. A swipe turns it back on in onRefresh,
        // and the callbacks turn it off again.
        mPresenter.getItem2("rp_app_v2", "home-page-v2");
        rpmHomePresenter.getHomePageData();
        refreshLayout.setRefreshing(false);
    }

    private void initClicked() {
        // The three commission tiles open the same list screen. Each passes 1, 2 or 3 under
        // "commission", matching the estimated, pending-settlement and transferred amounts shown
        // by showCommission.
        aqf.id(R.id.expectCommissionLayout).clicked(v -> {
            Intent intent = new Intent(requireContext(), CommissionListActivity.class);
            intent.putExtra("commission", 1);
            startActivity(intent);

            // Tracking is sent after the screen is started, in every click handler of this
            // fragment.
            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.commissionLayout).clicked(v -> {
            Intent intent = new Intent(requireContext(), CommissionListActivity.class);
            intent.putExtra("commission", 2);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.transferredCommission_layout).clicked(v -> {
            Intent intent = new Intent(requireContext(), CommissionListActivity.class);
            intent.putExtra("commission", 3);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.confirm).clicked(v -> {
            startActivity(new Intent(requireContext(), SettleOrderListActivity.class));

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.duangLayout).clicked(v -> {
            startActivity(new Intent(requireContext(), DuangListActivity.class));

            ClickTracker.trackViewOnClick(v);
        });
        // Opens the same screen as the qpAchievement button but without the "canGetDetail" extra,
        // which that button sets to true.
        aqf.id(R.id.qpMonthRankingLayout).clicked(v -> {
            startActivity(new Intent(requireContext(), QpAchievementListActivity.class));

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.waitSignPackage).clicked(v -> {
            Intent intent = new Intent(mActivity, WaitSignPackageListActivity.class);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.waitDeliveryPackage).clicked(v -> {
            Intent intent = new Intent(mActivity, WaitDeliveryPackageListActivity.class);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.dayRanking).clicked(v -> {
            Intent intent = new Intent(mActivity, DayRankingListActivity.class);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });
        aqf.id(R.id.qpAchievement).clicked(v -> {
            Intent intent = new Intent(mActivity, QpAchievementListActivity.class);
            intent.putExtra("canGetDetail", true);
            startActivity(intent);

            ClickTracker.trackViewOnClick(v);
        });

        // The swipe re-issues both requests. The spinner is stopped by getControlItemSuccess2,
        // getDataSuccess or complete, whichever runs.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.ruiguorange, getActivity().getTheme()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                mPresenter.getItem2("rp_app_v2", "home-page-v2");
                rpmHomePresenter.getHomePageData();
            }
        });
    }

    // Configures both rings identically except for colours. Each gets a wheel and background width
    // of 20, no marker or thumb, and a start value of 90.
    private void initCircle() {
        mHoloCircularProgressBar1 = findViewById(R.id.holoCircularProgressBar1);
        mHoloCircularProgressBar2 = findViewById(R.id.holoCircularProgressBar2);

        mHoloCircularProgressBar1.setWheelSize(20);
        mHoloCircularProgressBar2.setWheelSize(20);

        mHoloCircularProgressBar1.setProgressBackgroundWheelSize(20);
        mHoloCircularProgressBar2.setProgressBackgroundWheelSize(20);

        mHoloCircularProgressBar1.setMarkerEnabled(false);
        mHoloCircularProgressBar2.setMarkerEnabled(false);

        mHoloCircularProgressBar1.setThumbEnabled(false);
        mHoloCircularProgressBar2.setThumbEnabled(false);

        // Ring 1 draws on an orange background and ring 2 on a near-white one. Their progress
        // colours are set just below.
        mHoloCircularProgressBar1.setProgressBackgroundColor(Color.parseColor("#FF8A65"));
        mHoloCircularProgressBar2.setProgressBackgroundColor(Color.parseColor("#FDFBFB"));

        mHoloCircularProgressBar1.setmStartProgress(90);
        mHoloCircularProgressBar2.setmStartProgress(90);

        mHoloCircularProgressBar1.setProgressColor(Color.parseColor("#26c0f4"));
        mHoloCircularProgressBar2.setProgressColor(Color.parseColor("#46dc64"));
    }

    // Animates a ring from its current progress to the target over duration milliseconds. The
    // update listener pushes every interpolated value into setProgress. The end listener then sets
    // the exact target so the ring rests on it. For example, a target of 0.42 over 5000 ms sweeps
    // from the current value to 0.42 over five seconds. Callers here always pass a null listener.
    private void animate(final HoloCircularProgressBar progressBar, final Animator.AnimatorListener listener, final float progress, final int duration) {

        // With only one value given, ObjectAnimator reads the start value from the "progress"
        // property itself. That property name must match the ring's progress accessors.
        mProgressBarAnimator = ObjectAnimator.ofFloat(progressBar, "progress", progress);
        mProgressBarAnimator.setDuration(duration);

        mProgressBarAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so a cancelled sweep still
                // snaps to the full target value.
                progressBar.setProgress(progress);
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }

            @Override
            public void onAnimationStart(final Animator animation) {
            }
        });
        // An optional caller listener is added after the internal one, so it sees the end event
        // after the final value has been set.
        if (listener != null) {
            mProgressBarAnimator.addListener(listener);
        }
        mProgressBarAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // ofFloat produces Float values, so this cast matches what the animator emits.
                progressBar.setProgress((Float) animation.getAnimatedValue());
            }
        });
        mProgressBarAnimator.start();
    }

    // Reveals the three commission amounts as "¥" plus MyTool.getWanText. The asterisk mask is
    // used when the toggle is off, and also when it is on but the model has no commission data.
    private void showCommission(boolean showEstimatedCommission) {
        if (showEstimatedCommission && dataModel.getCommissionData() != null) {
            aqf.id(R.id.estimatedCommission).text("¥" + MyTool.getWanText(dataModel.getCommissionData().getEstimatedCommission()));
            aqf.id(R.id.needSettleCommission).text("¥" + MyTool.getWanText(dataModel.getCommissionData().getNeedSettleCommission()));
            aqf.id(R.id.transferredCommission).text("¥" + MyTool.getWanText(dataModel.getCommissionData().getTransferredCommission()));
        } else {
            aqf.id(R.id.estimatedCommission).text("****");
            aqf.id(R.id.needSettleCommission).text("****");
            aqf.id(R.id.transferredCommission).text("****");
        }
    }

    // Redraws every data-driven section from dataModel. Each section is guarded by its own null
    // check, so a section missing from this response keeps whatever it showed before.
    // getDataSuccess calls it once per non-null model.
    public void initData() {
        // Only the first content entry's title is shown. An empty content list falls back to the
        // placeholder text.
        if (dataModel.getDuangData() != null && dataModel.getDuangData().getDuang().getContent().size() > 0) {
            aqf.id(R.id.duangText).text("Duang：" + dataModel.getDuangData().getDuang().getContent().get(0).getTitle());
        } else {
            aqf.id(R.id.duangText).text("Duang：暂无数据");
        }

        // The eye icon's listener is set again on every refresh. Each tap flips isShowCommission,
        // swaps the icon and redraws the amounts.
        aq.id(R.id.ivShowEye).clicked(v -> {
            isShowCommission = !isShowCommission;
            if (isShowCommission) {
                aq.id(R.id.ivShowEye).gimage(R.mipmap.ic_show_eye);
            } else {
                aq.id(R.id.ivShowEye).gimage(R.mipmap.ic_hide_eye);
            }
            showCommission(isShowCommission);

            ClickTracker.trackViewOnClick(v);
        });

        // Applies the current toggle state to the newly received amounts.
        showCommission(isShowCommission);

        // The settle-order banner appears only for a non-empty type other than "1". For example,
        // "2" shows the banner text, while "1", "" or null hide the whole layout.
        if (dataModel.getCommissionData() != null && !TextUtils.isEmpty(dataModel.getCommissionData().getSettleOrderType()) && !dataModel.getCommissionData().getSettleOrderType().equals("1")) {
            aqf.id(R.id.settleOrderText).text(dataModel.getCommissionData().getSettleOrderText());
            aqf.id(R.id.monthCommissionLayout).visible();
        } else {
            aqf.id(R.id.monthCommissionLayout).gone();
        }
        //本月GMV
        if (dataModel.getGmvData() != null) {
            aqf.id(R.id.monthCount).text("¥" + MyTool.getWanText(dataModel.getGmvData().getSalesAmount()));
            aqf.id(R.id.targetSaleAmount).text("当月目标销售额：" + MyTool.getWanText(dataModel.getGmvData().getTargetSalesAmount()));

            // An empty not-chase rate resets both line bars to 0 and greys their background.
            // Otherwise the rate is read as a fraction and scaled to a percentage, so "0.35" gives
            // 35 on both bars.
            if (TextUtils.isEmpty(dataModel.getGmvData().getNotChaseRate())) {
                ((LineProView) aq.id(R.id.lineProView1).getView()).setProgress(0);
                ((LineProView) aq.id(R.id.lineProView1).getView()).setProgressColorBackground(R.color.grey_300);
                ((LineProView) aq.id(R.id.lineProView2).getView()).setProgress(0);
                ((LineProView) aq.id(R.id.lineProView2).getView()).setProgressColorBackground(R.color.grey_300);
            } else {
                float percent = (MyTool.getFloatNumFormString(dataModel.getGmvData().getNotChaseRate())) * 100f;
                ((LineProView) aq.id(R.id.lineProView1).getView()).setProgress(percent);
                float percent2 = (MyTool.getFloatNumFormString(dataModel.getGmvData().getNotChaseRate())) * 100f;
                ((LineProView) aq.id(R.id.lineProView2).getView()).setProgress(percent2);
            }

            // An empty completion rate writes "0%" into both labels. Otherwise
            // MyTool.getPercentWithScale formats the rate with scale 2.
            if (TextUtils.isEmpty(dataModel.getGmvData().getSalesAmountRate())) {
                aq.id(R.id.attendanceRate).text("完成率：0%");
                aq.id(R.id.salesAmountRate).text("0%");
            } else {
                aq.id(R.id.attendanceRate).text("完成率：" + MyTool.getPercentWithScale(dataModel.getGmvData().getSalesAmountRate(), 2));
                aq.id(R.id.salesAmountRate).text(MyTool.getPercentWithScale(dataModel.getGmvData().getSalesAmountRate(), 2));
            }

            aqf.id(R.id.gmv_tv).text("本月GMV目标：¥" + MyTool.getWanText(dataModel.getGmvData().getTargetSalesAmount()));
            aqf.id(R.id.gmv).text("当月GMV：¥" + MyTool.getWanText(dataModel.getGmvData().getSalesAmount()));

            // The ring gets the chase rate as parsed, not multiplied by 100 as for the line bars.
            // An empty rate animates to 0, and "0.42" animates to 0.42 over 5000 ms.
            animate(mHoloCircularProgressBar1, null, TextUtils.isEmpty(dataModel.getGmvData().getChaseRate()) ? 0f : Float.parseFloat(dataModel.getGmvData().getChaseRate()), 5000);

            // The same sales, target and completion figures are repeated in a second GMV panel.
            aqf.id(R.id.monthSaleAmount).text("¥" + MyTool.getWanText(dataModel.getGmvData().getSalesAmount()));
            aqf.id(R.id.targetSalesAmount).text("¥" + MyTool.getWanText(dataModel.getGmvData().getTargetSalesAmount()));
            aqf.id(R.id.salesAmountRate2).text(MyTool.getPercentWithScale(dataModel.getGmvData().getSalesAmountRate(), 2));
        }
        //待签收
        if (dataModel.getPackageData() != null) {
            // Package counts are shown exactly as the model returns them.
            aqf.id(R.id.awaitSignCount).text(dataModel.getPackageData().getAwaitSignCount());
            aqf.id(R.id.awaitSendCount).text(dataModel.getPackageData().getAwaitSendCount());
        }
        //当前月绩效
        if (dataModel.getQpMonthPerformanceData() != null) {
            aqf.id(R.id.score).text(dataModel.getQpMonthPerformanceData().getScore());
            aqf.id(R.id.ranking).text(dataModel.getQpMonthPerformanceData().getRanking());
        }

        // Collects up to four titled groups of key/value cells in a fixed order: global, business,
        // daily sales and QP. A group is appended only when its source is non-null. Cells are
        // always added to the group just appended, through size() - 1.
        ArrayList<DataTitleModel> dataList = new ArrayList<>();
        // 数据分成四部分：全局数据、业务数据、日销售数据、企拍数据
        if (dataModel.getGmvData() != null) {
            dataList.add(new DataTitleModel("全局数据", "", "", new ArrayList<>()));
            //全局数据
            dataList.get(dataList.size() - 1).addChild("非大通销售额", MyTool.getWanText(dataModel.getGmvData().getNotChaseGmv()).toString());
            dataList.get(dataList.size() - 1).addChild("非大通占比", MyTool.getPercentWithScale(dataModel.getGmvData().getNotChaseRate(), 2));
            dataList.get(dataList.size() - 1).addChild("大通销售额", MyTool.getWanText(dataModel.getGmvData().getChaseGmv()).toString());
            dataList.get(dataList.size() - 1).addChild("大通占比", MyTool.getPercentWithScale(dataModel.getGmvData().getChaseRate(), 2));


            // The store total and the monthly unit price join the global group only when present.
            // Because they are nested here, they also need GMV data to appear at all.
            if (dataModel.getStoreTotal() != null) {
                dataList.get(dataList.size() - 1).addChild("门店总数", dataModel.getStoreTotal());
            }
            if (dataModel.getSaleData() != null && !TextUtils.isEmpty(dataModel.getSaleData().getUnitPriceMoon())) {
                dataList.get(dataList.size() - 1).addChild("门店月客单价", MyTool.getWanText(dataModel.getSaleData().getUnitPriceMoon()).toString());
            }
        }

        //业务数据
        if (dataModel.getBusinessData() != null) {
            dataList.add(new DataTitleModel("业务数据", "", "", new ArrayList<>()));

            dataList.get(dataList.size() - 1).addChild("R1/R4销售额", MyTool.getWanText(dataModel.getBusinessData().getR1r4Gmv()).toString());
            dataList.get(dataList.size() - 1).addChild("R1/R4占比", MyTool.getPercentWithScale(dataModel.getBusinessData().getR1r4GmvRate(), 2));
            dataList.get(dataList.size() - 1).addChild("R5销售额", MyTool.getWanText(dataModel.getBusinessData().getR5Gmv()).toString());
            dataList.get(dataList.size() - 1).addChild("R5占比", MyTool.getPercentWithScale(dataModel.getBusinessData().getR5GmvRate(), 2));
            dataList.get(dataList.size() - 1).addChild("R8销售额", MyTool.getWanText(dataModel.getBusinessData().getR8Gmv()).toString());
            dataList.get(dataList.size() - 1).addChild("R8占比", MyTool.getPercentWithScale(dataModel.getBusinessData().getR8GmvRate(), 2));
        }

        //日销售数据
        if (dataModel.getSaleData() != null) {
            dataList.add(new DataTitleModel("日销数据", "", "", new ArrayList<>()));
            dataList.get(dataList.size() - 1).addChild("日销售总额", MyTool.getWanText(dataModel.getSaleData().getSalesAmountDay()).toString());
            dataList.get(dataList.size() - 1).addChild("日非大通销售额", MyTool.getWanText(dataModel.getSaleData().getDayNotChaseGmv()).toString());
            dataList.get(dataList.size() - 1).addChild("日大通销售额", MyTool.getWanText(dataModel.getSaleData().getDayChaseGmv()).toString());
            dataList.get(dataList.size() - 1).addChild("日成交门店", dataModel.getSaleData().getClosingStoreCountDay());
            dataList.get(dataList.size() - 1).addChild("门店日客单价", MyTool.getWanText(dataModel.getSaleData().getUnitPriceDay()).toString());
        }

        //企拍数据
        if (dataModel.getQpData() != null) {
            dataList.add(new DataTitleModel("企拍数据", "", "", new ArrayList<>()));
            dataList.get(dataList.size() - 1).addChild("企拍总数", dataModel.getQpData().getQpTotal());
            dataList.get(dataList.size() - 1).addChild("企拍日均产", MyTool.getWanText(dataModel.getQpData().getQpAvgSaleDay()).toString());
            dataList.get(dataList.size() - 1).addChild("企拍月均产", MyTool.getWanText(dataModel.getQpData().getQpAvgSaleMoon()).toString());
        }
        // The board is built only when there are at least two groups. With zero or one group, the
        // recycler keeps its previous adapter. foldList starts with the first group only, so the
        // board opens collapsed.
        if (dataList.size() > 1) {
            ArrayList<DataTitleModel> foldList = new ArrayList<>(dataList.subList(0, 1));
            RecyclerView mainDataRecyclerView = (RecyclerView) aq.id(R.id.mainDataRecyclerView).getView();
            mainDataRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            RecyclerView mainDataRecyclerView1 = mainDataRecyclerView;
            // The outer adapter is built over foldList, but convert reads titles and children from
            // dataList by position. This works because foldList always holds either dataList's
            // first group or all of its groups in the same order.
            CommonAdapter<DataTitleModel> adapter = new CommonAdapter<DataTitleModel>(requireContext(), R.layout.item_data_has_title, foldList) {
                @Override
                public void convert(BaseViewHolder holder1, int position) {
                    aqf.id(holder1.getView(R.id.titleName)).text(dataList.get(position).getTitle());
                    RecyclerView rv = (RecyclerView) aqf.id(holder1.getView(R.id.dataRecyclerView)).getView();
                    ImageView foldIcon = aqf.id(holder1.getView(R.id.foldIcon)).getImageView();
                    // Each group's cells flow in a 4-column grid. Six cells, for example, take two
                    // rows.
                    rv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
                    ArrayList<DataTitleModel> children = dataList.get(position).getChilds();
                    rv.setAdapter(new CommonAdapter<DataTitleModel>(requireContext(), R.layout.item_data_has_title_child_data, children) {
                        @Override
                        public void convert(BaseViewHolder holder, int position2) {
                            aqf.id(holder.getView(R.id.tvKey)).text(children.get(position2).getKey());
                            aqf.id(holder.getView(R.id.tvValue)).text(children.get(position2).getValue());
                        }
                    });
                    // Only the first row carries the fold icon, and that icon folds or unfolds the
                    // whole board.
                    if (position == 0) {
                        foldIcon.setVisibility(View.VISIBLE);
                    } else {
                        foldIcon.setVisibility(View.GONE);
                    }
                    // When more than one group is on screen, the board collapses back to the first
                    // group and the icon resets to 0°. Otherwise all groups are shown and the icon
                    // turns to 180°. With three groups, taps alternate between one row and three
                    // rows.
                    foldIcon.setOnClickListener(v -> {
                        if (mainDataRecyclerView1.getAdapter().getItemCount() > 1) {
                            foldList.clear();
                            foldList.addAll(dataList.subList(0, 1));
                            foldIcon.setRotation(0);
                        } else {
                            foldList.clear();
                            foldList.addAll(dataList);
                            foldIcon.setRotation(180);
                        }
                        // foldList was rebuilt in place, so the outer adapter is asked to redraw
                        // everything.
                        mainDataRecyclerView1.getAdapter().notifyDataSetChanged();

                        ClickTracker.trackViewOnClick(v);
                    });
                }
            };
            RecyclerView mainDataRecyclerView2 = mainDataRecyclerView1;
            mainDataRecyclerView2.setAdapter(adapter);
        }


        // The store rate string is scaled to a percentage for both the bar and its label. Because
        // the label concatenates a float, "0.8" shows as "80.0%".
        if (dataModel.getStoreData() != null) {
            aqf.id(R.id.gmv_store).text("本月目标门店：" + dataModel.getStoreData().getTargetClosingStoreCount());
            aqf.id(R.id.store).text("当月动销门店：" + dataModel.getStoreData().getClosingStoreCount());
            if (TextUtils.isEmpty(dataModel.getStoreData().getClosingStoreCountRate())) {
                ((LineProView) aq.id(R.id.lineProView3).getView()).setProgress(0);
                aq.id(R.id.rate_text).text("0%");
            } else {
                float percent = (float) (MyTool.getFloatNumFormString(dataModel.getStoreData().getClosingStoreCountRate())) * 100f;
                ((LineProView) aq.id(R.id.lineProView3).getView()).setProgress(percent);
                aq.id(R.id.rate_text).text(percent + "%");
            }

            // Like ring 1, this ring animates to the raw rate rather than the scaled one. An empty
            // rate gives 0.
            animate(mHoloCircularProgressBar2, null, TextUtils.isEmpty(dataModel.getStoreData().getClosingStoreCountRate()) ? 0f : Float.parseFloat(dataModel.getStoreData().getClosingStoreCountRate()), 5000);

            aqf.id(R.id.closingStoreCount2).text(dataModel.getStoreData().getClosingStoreCount());
            aqf.id(R.id.targetClosingStoreCount2).text(dataModel.getStoreData().getTargetClosingStoreCount());
            // The second store panel formats the rate with scale 2, separately from the label
            // above.
            aqf.id(R.id.closingStoreCountRate2).text(MyTool.getPercentWithScale(dataModel.getStoreData().getClosingStoreCountRate(), 2));
        }

        //日销
        if (dataModel.getDayRankingData() != null && dataModel.getDayRankingData().getRankings().size() > 0) {
            HRecyclerView hRecyclerView = findViewById(R.id.dayRecyclerview);
            ArrayList<DayRankingData.Rankings> list = dataModel.getDayRankingData().getRankings();
            CommonAdapter<DayRankingData.Rankings> adapter = new CommonAdapter<DayRankingData.Rankings>(mActivity, R.layout.day_ranking_item, list) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    DayRankingData.Rankings data = list.get(position);
                    aq.id(holder.getView(R.id.ranking)).text(data.getRanking());
                    aq.id(holder.getView(R.id.name)).text(data.getGroupName());
                    aq.id(holder.getView(R.id.target_tv)).text("商目标：" + MyTool.getWanText(data.getTargetGmv()));
                    aq.id(holder.getView(R.id.gmv_tv)).visible().text("商达成：" + MyTool.getWanText(data.getGmv()));
                    // The completion rate string is shown with "%" appended as is.
                    aq.id(holder.getView(R.id.completionRate_tv)).visible().text(data.getGmvCompletionRate() + "%");
                }
            };
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            hRecyclerView.setLayoutManager(layoutManager);
            hRecyclerView.setAdapter(adapter);
            hRecyclerView.getAdapter().notifyDataSetChanged();
        }

        //业绩分数排名
        if (dataModel.getQpPerformanceRankingData() != null && dataModel.getQpPerformanceRankingData().size() > 0) {
            HRecyclerView hRecyclerView = findViewById(R.id.recyclerview2);
            ArrayList<QpPerformanceRankingVO> list = dataModel.getQpPerformanceRankingData();
            com.elvatro.partner.adapter.CommonAdapter<QpPerformanceRankingVO> adapter = new com.elvatro.partner.adapter.CommonAdapter<QpPerformanceRankingVO>(mActivity, R.layout.achievement_item, list) {
                @Override
                public void convert(BaseViewHolder holder, int position) {
                    QpPerformanceRankingVO data = list.get(position);
                    aq.id(holder.getView(R.id.groupName)).text(data.getGroupName());
                    aq.id(holder.getView(R.id.ranking)).text(data.getRanking());
                    aq.id(holder.getView(R.id.score)).text(data.getScore() + " 分");
                    // Rows whose highlight is "1" get an orange background with white text. Every
                    // other row explicitly resets to white, black and orange, because a reused row
                    // view could otherwise keep the highlighted colours.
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
            };
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
            hRecyclerView.setLayoutManager(layoutManager);
            hRecyclerView.setAdapter(adapter);
            hRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // Left empty. This screen only acts on the second form of the module list.
    @Override
    public void getControlItemSuccess(ArrayList<ControlItemVO> data) {

    }

    @Override
    public void getControlItemSuccess2(ArrayList<ControlItemVO2> data) {
        // The spinner stops before the null check, so a failed module request also ends the
        // refresh.
        refreshLayout.setRefreshing(false);
        if (data != null) {
            // 还原
            childList.clear();
            aqf.id(R.id.duangLayout).gone();
            aqf.id(R.id.gmvPanelLayout).gone();
            aqf.id(R.id.qpCommissionLayout).gone();
            aqf.id(R.id.gmvStoreLayout).gone();
            aqf.id(R.id.gmvStoreLayout).gone();
            aqf.id(R.id.gmv_circle_layout).gone();
            aqf.id(R.id.functionLayout).gone();
            aqf.id(R.id.packageModuleLayout).gone();
            aqf.id(R.id.qpMonthRankingLayout).gone();
            aqf.id(R.id.dayRankingLayout).gone();
            aqf.id(R.id.qp_performance_ranking_layout).gone();
            aqf.id(R.id.dataRecyclerView).gone();
            aqf.id(R.id.depositDataLayout).gone();

            // The list is stored before the loop because the "function-v2" case calls
            // initFunction, which reads childList rather than data.
            childList.addAll(data);
            for (ControlItemVO2 model : data) {
                // Each code reveals its own section, and unknown codes are ignored. Sections keep
                // their order from the layout, not the order of the list.
                switch (model.getMenuPermission()) {
                    case "duang-v2":
                        aqf.id(R.id.duangLayout).visible();
                        break;
                    case "gmv-panel-v2":
                        aqf.id(R.id.gmvPanelLayout).visible();
                        break;
                    case "qp-commission-v2":
                        aqf.id(R.id.qpCommissionLayout).visible();
                        break;
                    case "gmv-store-v2":
                        aqf.id(R.id.gmvStoreLayout).visible();
                        break;
                    case "gmv-circle-v2":
                        aqf.id(R.id.gmv_circle_layout).visible();
                        break;
                    case "function-v2":
                        aqf.id(R.id.functionLayout).visible();
                        initFunction();
                        break;
                    case "package-module-v2":
                        aqf.id(R.id.packageModuleLayout).visible();
                        break;
                    case "qp-month-ranking-v2":
                        aqf.id(R.id.qpMonthRankingLayout).visible();
                        break;
                    case "day-ranking-v2":
                        aqf.id(R.id.dayRankingLayout).visible();
                        break;
                    case "qp-performance-ranking-v2":
                        aqf.id(R.id.qp_performance_ranking_layout).visible();
                        break;
                    case "data-board-v2":
                        aqf.id(R.id.dataRecyclerView).visible();
                        break;
                    case "deposit-purchase-data":
                        aqf.id(R.id.depositDataLayout).visible();
                        // Deposit figures are requested only when this module is permitted, and
                        // they are drawn in getDepositDataSuccess.
                        rpmHomePresenter.getDepositData();
                        break;
                    default:
                        break;
                }
            }
        } else {
            // On a null list, the toast asks the user to sign in again. Sections keep the
            // visibility they already had.
            toast("获取功能面板失败，请重登后重试");
        }
    }

    // Builds the function grid from the children of the "function-v2" entry. If the list held
    // several such entries, each would bind the same recycler and the last one would remain.
    private void initFunction() {
        for (ControlItemVO2 model : childList) {
            if (model.getChildren() != null && "function-v2".equals(model.getMenuPermission())) {
                RecyclerView recyclerView = findViewById(R.id.actionRecyclerview);
                List<ControlItemVO2.Children> list = model.getChildren();
                CommonAdapter<ControlItemVO2.Children> adapter = new CommonAdapter<ControlItemVO2.Children>(mActivity, R.layout.control_item, list) {
                    @Override
                    public void convert(BaseViewHolder holder, int position) {
                        ControlItemVO2.Children child = list.get(position);
                        // With more than five items, each cell is given a fixed width so that five
                        // and a half cells fit the screen. The width is (screen width − 12dp) /
                        // 5.5, with a height of 72dp. For example, at 1080 px wide and 3× density:
                        // (1080 − 36) / 5.5 = 189.8, truncated to 189 px.
                        if (list.size() > 5) {
                            ConstraintLayout itemLayout = (ConstraintLayout) aq.id(holder.getView(R.id.itemLayout)).getView();
                            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NumberKt.getDp2px(72));
                            lp.width = (int) ((getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(mContext, 12)) / 5.5);
                            itemLayout.setLayoutParams(lp);
                        }
                        aq.id(holder.getView(R.id.text)).text(child.getMenuName());
                        // The permission code picks each cell's icon and destination. A code not
                        // listed here gets only its text.
                        switch (child.getMenuPermission()) {
                            case "brand-rebate-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_home_brand_rebate);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, RgShopWebActivity.class);
                                    intent.putExtra("Url", "http://h5.partner.example/rs-rp/brand-rebate?isFullScreen=1");
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "reverse-order":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_home_reverse_order);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, ReverseOrderListActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "exception-package-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_home_exception_order);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, ErrorPackageListActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "direct-brand-contrast-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_direct_brand);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, DirectBrandActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "rpm-war-report-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_rp_report);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    // The role is read at click time so that the activity's
                                    // current value decides the destination.
                                    updateMainRole();
                                    // "rpm" opens the group report with an empty GroupId. Any
                                    // other role opens the user report for the user's first group
                                    // id.
                                    if ("rpm".equals(mainRole)) {
                                        Intent intent = new Intent(mActivity, GroupReportListActivity.class);
                                        intent.putExtra("GroupId", "");
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(mActivity, UserReportListActivity.class);
                                        intent.putExtra("GroupId", user.getGroupId().get(0) + "");
                                        startActivity(intent);
                                    }

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "app-visit-plan":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_sign_in_visit);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    updateMainRole();
                                    Intent intent = new Intent(mActivity, VisitPlanListActivity.class);
                                    intent.putExtra("groupId", user.getGroupId().get(0) + "");
                                    // The role is passed on so the visit-plan screen receives the
                                    // same value just read from the activity.
                                    intent.putExtra("mainRole", mainRole);
                                    //RPM拜访计划
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "rps-sign-in-follow-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_sign_in_visit);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    updateMainRole();
                                    // "rps" opens personal sign-in. Any other role, including an
                                    // empty one, opens group sign-in.
                                    if ("rps".equals(mainRole)) {
                                        //RPS 个人签到更新
                                        Intent intent = new Intent(mActivity, PersonSignInActivity.class);
                                        startActivity(intent);
                                    } else {
                                        //RPM 项目签到更新
                                        Intent intent = new Intent(mActivity, GroupSignInActivity.class);
                                        startActivity(intent);
                                    }

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "distribution-target-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_dis_goal);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    //分销目标
                                    Intent intent = new Intent(mActivity, SaleVolumeListActivity.class);
                                    // Uses the user's first group id, turned into text by
                                    // concatenation.
                                    intent.putExtra("GroupId", user.getGroupId().get(0) + "");
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "product-report-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_product_report);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    //产品上报(RPM、RPS)
                                    updateMainRole();
                                    Intent intent = new Intent(mActivity, ProductReportNewActivity.class);
                                    intent.putExtra("mainRole", mainRole);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "commission-rule-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_money);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, CommissionRuleActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "add-store-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_add_store);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, SetTraceActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "rule-goods-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_rule_manage);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, SaleRulePriceListActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "rule-goods-manage-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_rule_manage);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    Intent intent = new Intent(mActivity, ManageRuleListActivity.class);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            case "store-manage-v2":
                                aq.id(holder.getView(R.id.img)).image(R.mipmap.ic_store_manager);
                                aq.id(holder.getView(R.id.itemLayout)).clicked(v -> {
                                    updateMainRole();
                                    Intent intent = new Intent(mActivity, MyStoreListActivity.class);
                                    // Only the "rp" role adds the showType extra. Every role is
                                    // passed as mainRole.
                                    if (mainRole.equals("rp")) {
                                        intent.putExtra("showType", "FenPei");
                                    }
                                    intent.putExtra("mainRole", mainRole);
                                    startActivity(intent);

                                    ClickTracker.trackViewOnClick(v);
                                });
                                break;
                            default:
                                break;
                        }
                    }
                };
                // With more than five items, the grid becomes a single horizontally scrolling row.
                // Otherwise the span equals the item count so the cells share one row, for example
                // four items in four columns.
                if (model.getChildren().size() > 5) {
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), 1, RecyclerView.HORIZONTAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                } else {
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), model.getChildren().size());
                    recyclerView.setLayoutManager(layoutManager);
                }
                recyclerView.setAdapter(adapter);
                // A new adapter was just set, so the redraw request follows it.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    // Copies mainRole from the hosting activity, which must be a ManageHomeActivity. When the
    // fragment is detached, getActivity is null and the previous value is kept.
    private void updateMainRole() {
        ManageHomeActivity activity = (ManageHomeActivity) getActivity();
        if (activity != null) {
            mainRole = activity.mainRole;
        }
    }

    // Stores the model and fills the views only from a non-null one, so a null response leaves
    // the previous values on screen.
    @Override
    public void getDataSuccess(HomePageDataModel model) {
        // The spinner is stopped even for a null model.
        refreshLayout.setRefreshing(false);
        if (model != null) {
            dataModel = model;
            initData();
        }
    }

    @Override
    public void complete() {
        // Also stops the spinner, alongside the success callbacks.
        super.complete();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void getDepositDataSuccess(HomeDepositModel model) {
        // Refreshes the role so the "more" intent built below carries the current value.
        updateMainRole();
        // StringKt.default0 supplies a default for missing amounts before MyTool.getWanText
        // formats them. A missing completion rate shows "--" followed by "%".
        aq.id(R.id.depositGmv).text(MyTool.getWanText(StringKt.default0(model.getDepositGmv())));
        aq.id(R.id.advancePaymentGmv).text(MyTool.getWanText(StringKt.default0(model.getAdvancePaymentGmv())));
        aq.id(R.id.unpaidBalanceGmv).text(MyTool.getWanText(StringKt.default0(model.getUnpaidBalanceGmv())));
        aq.id(R.id.depositTargetGmv).text(MyTool.getWanText(StringKt.default0(model.getDepositTargetGmv())));
        aq.id(R.id.finalPaidPaymentGmv).text(MyTool.getWanText(StringKt.default0(model.getFinalPaidPaymentGmv())));
        aq.id(R.id.depositGmvCompletionRate).text(StringKt.defaultJava(model.getDepositGmvCompletionRate(), "--") + "%");

        // The "more" link is revealed only once deposit data has arrived. It passes the whole
        // model under "topData", so HomeDepositModel must be a type an Intent extra accepts.
        aq.id(R.id.moreDeposit).visible().clicked(v -> {
            startActivity(new Intent(requireContext(), DepositRankingActivity.class)
                    .putExtra("topData", model)
                    .putExtra("mainRole", mainRole)
                    .putExtra("isHome", true));

            ClickTracker.trackViewOnClick(v);
        });
    }
}
