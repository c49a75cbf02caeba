/*
 * Shows the detail of one ranking entry, either a group or a province, for one day or one month.
 * init reads the intent extras and passes queryType to the presenter before any request goes out.
 * It then sets the title, the header labels and which sections are shown from isGroup and
 * rateType, and uses the same rateType test to ask for the month or the day detail. The presenter
 * answers through GetDayDataSuccess or GetMonthDataSuccess, which keep the response in data and
 * fill the views.
 */
package com.elvatro.partner.activity.dayranking;

import com.androidquery.AQuery;
import com.elvatro.partner.R;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.DayRankingDetailData;

@CreatePresenter(presenter = DayRankingDetailPresenter.class)
public class DayRankingDetailActivity extends BaseMvpActivity implements DayRankingDetailView {

    @PresenterVariable
    private DayRankingDetailPresenter mPresenter;
    private String groupId;
    private String groupName;
    private boolean isGroup = true;
    private String rateType;
    /**
     * Holds the last response from either callback and is replaced on each success.
     */
    private DayRankingDetailData data;

    @Override
    protected int getContentView() {
        return R.layout.activity_day_ranking_detail;
    }

    @Override
    public void init() {
        // Extras that were not put in the intent come back as null, so groupId is sent as null in
        // that case.
        groupId = getIntent().getStringExtra("groupId");
        groupName = getIntent().getStringExtra("groupName");
        // This must run before the request below, because the presenter reads queryType when it
        // builds the parameters; a missing extra replaces the presenter's "today" default with
        // null.
        mPresenter.setQueryType(getIntent().getStringExtra("queryType"));
        // Defaults to true, so an intent without this extra opens the group layout.
        isGroup = getIntent().getBooleanExtra("isGroup", true);
        rateType = getIntent().getStringExtra("rateType");   // 2 month, otherwise day

        if (isGroup) {
            // The literal is compared first, so a null rateType is safe and falls to the day
            // branch.
            if ("2".equals(rateType)){
                //月
                initMenu("企拍月数据", "");
                // Month mode relabels the same header columns because GetMonthDataSuccess writes
                // different fields into the day views, for example GMV goes under tv3.
                aq.id(R.id.tv).text("月份");
                aq.id(R.id.tv3).text("当月GMV");
                aq.id(R.id.tv4).text("当月动销门店数");
                aq.id(R.id.tv5).text("当月新增净动销门店");
                aq.id(R.id.tv6).text("当月来访门店数");
                aq.id(R.id.tv7).text("当月有效拜访门店数");

                // Hides the day-only sections, since the month callback fills none of their views.
                aq.id(R.id.linearLayout).gone();
                aq.id(R.id.view).gone();
                aq.id(R.id.groupLayout).gone();
                aq.id(R.id.groupLayout2).gone();
            }else{
                //日
                initMenu("企拍日数据", "");
                aq.id(R.id.tv).text("日期");

                // Shown explicitly as well as hidden above, so each branch sets every section
                // itself.
                aq.id(R.id.linearLayout).visible();
                aq.id(R.id.view).visible();
                aq.id(R.id.groupLayout).visible();
                aq.id(R.id.groupLayout2).visible();
            }
            aq.id(R.id.tv2).text("企拍组");

        } else {
            if ("2".equals(rateType)) {
                //月
                initMenu("省份月数据", "");
                aq.id(R.id.tv).text("月份");
                aq.id(R.id.tv3).text("当月GMV");
                aq.id(R.id.tv4).text("当月动销门店数");
                aq.id(R.id.tv5).text("当月新增净动销门店");
                aq.id(R.id.tv6).text("当月来访门店数");
                aq.id(R.id.tv7).text("当月有效拜访门店数");

                aq.id(R.id.linearLayout).gone();
                aq.id(R.id.view).gone();
                aq.id(R.id.groupLayout).gone();
                aq.id(R.id.groupLayout2).gone();
            } else {
                initMenu("省份日数据", "");
                aq.id(R.id.tv).text("日期");

                aq.id(R.id.linearLayout).visible();
                aq.id(R.id.view).visible();
                // Unlike the group day layout, the province day layout hides groupLayout and keeps
                // groupLayout2.
                aq.id(R.id.groupLayout).gone();
                aq.id(R.id.groupLayout2).visible();
            }
            aq.id(R.id.tv2).text("省份");
        }

        // Uses the same test as above, so the headers always match the endpoint, and the endpoint
        // decides which success callback fills the screen.
        if ("2".equals(rateType)){
            mPresenter.getMonthRankingDetail(groupId);
        }else{
            mPresenter.getDayRankingDetail(groupId);
        }
    }

    @Override
    public void GetDayDataSuccess(DayRankingDetailData dayRankingDetailData) {
        this.data = dayRankingDetailData;

        // In day mode the period column shows the date; the month callback puts the month in the
        // same view.
        aq.id(R.id.data).text(data.getDate());

        aq.id(R.id.name).text(data.getGroupName());
        aq.id(R.id.monthFirstOrdersStore).text(data.getNewMonthFirstOrdersStoreCount());
        aq.id(R.id.firstOrdersStore).text(data.getNewFirstOrdersStoreCount());
        aq.id(R.id.visitShopCount).text(data.getVisitShopCount());
        aq.id(R.id.moveSaleStoreCount).text(data.getMoveSaleStoreCount());
        // The rate is shown as a percentage by appending the sign to the server value as given.
        aq.id(R.id.visitShopToOrdersConversionRate).text(data.getVisitShopToOrdersConversionRate() + "%");

        // From here the views belong to the visit sections, which month mode hides, so only the
        // day callback fills them.
        aq.id(R.id.visitStoreCount).text(data.getVisitStoreCount());
        aq.id(R.id.firstVisitStoreTime).text(data.getFirstVisitStoreTime());
        aq.id(R.id.lastVisitStoreTime).text(data.getLastVisitStoreTime());
        aq.id(R.id.visitStoreDuration).text(data.getVisitStoreDuration());
        aq.id(R.id.meanVisitStoreDuration).text(data.getMeanVisitStoreDuration());
        aq.id(R.id.byVisitingAndVisitStoreCount).text(data.getByVisitingAndVisitStoreCount());
        aq.id(R.id.byVisitingAndVisitStoreRate).text(data.getByVisitingAndVisitStoreRate() + "%");
        aq.id(R.id.byVisitingCount).text(data.getByVisitingCount());
    }

    @Override
    public void GetMonthDataSuccess(DayRankingDetailData rankingDetailData) {
        this.data = rankingDetailData;
        // Reuses the day view ids in header order: month, name, GMV, active stores, new net active
        // stores, visited stores, effective visits.
        aq.id(R.id.data).text(data.getMonth());
        aq.id(R.id.name).text(data.getGroupName());
        aq.id(R.id.monthFirstOrdersStore).text(data.getGmv());
        aq.id(R.id.firstOrdersStore).text(data.getMoveSaleStoreCount());
        aq.id(R.id.visitShopCount).text(data.getNewFirstOrdersStoreCount());
        aq.id(R.id.moveSaleStoreCount).text(data.getVisitShopCount());
        // The effective visit count lands in the view that shows a rate in day mode, so no percent
        // sign is added here.
        aq.id(R.id.visitShopToOrdersConversionRate).text(data.getEffectiveVisitStoreCount());
    }

}
