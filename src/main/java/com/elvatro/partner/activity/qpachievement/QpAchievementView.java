/*
 * Callback through which QpAchievementPresenter delivers a fetched performance record to the
 * detail screen.
 */
package com.elvatro.partner.activity.qpachievement;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.QpMonthPerformanceVO;

public interface   QpAchievementView extends BaseMvpView {

    void getDetailData(QpMonthPerformanceVO data);
}
