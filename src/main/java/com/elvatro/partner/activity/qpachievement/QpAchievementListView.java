/*
 * Callbacks the list presenter uses to deliver strategy and ranking results, on top of the base
 * list view's paging methods such as listNoMore.
 */
package com.elvatro.partner.activity.qpachievement;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.QpPerformanceRankingVO;
import com.elvatro.partner.model.QpPerformanceStrategyVO;

import java.util.ArrayList;

public interface QpAchievementListView extends BaseMvpListView<QpPerformanceRankingVO> {
    void getStrategyListSuccess(ArrayList<QpPerformanceStrategyVO> data);

    void getRankListSuccess(ArrayList<QpPerformanceRankingVO> data);
}
