package com.elvatro.partner.activity.dayranking;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.DayRankingData;

/**
 * List view whose rows are DayRankingData.Rankings items, plus a callback that gets the whole
 * response.
 */
public interface DayRankingView extends BaseMvpListView<DayRankingData.Rankings> {
    void GetDataSuccess(DayRankingData response);
}
