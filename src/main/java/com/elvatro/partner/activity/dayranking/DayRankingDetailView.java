package com.elvatro.partner.activity.dayranking;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.DayRankingDetailData;

/**
 * Callbacks that give one parsed detail entry to the screen, one for each period.
 */
public interface DayRankingDetailView extends BaseMvpView {

    void GetDayDataSuccess(DayRankingDetailData dayRankingDetailData);
    void GetMonthDataSuccess(DayRankingDetailData rankingDetailData);
}
