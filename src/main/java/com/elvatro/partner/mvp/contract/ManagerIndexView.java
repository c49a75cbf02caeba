/*
 * Callbacks that deliver index info and commission and performance summaries to the screen, plus
 * one string-valued callback, getDuangFirst.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.CommissionRpHomeVO;
import com.elvatro.partner.model.HomePagePerformanceVo;
import com.elvatro.partner.model.ManagerIndexInfo;

public interface ManagerIndexView extends BaseMvpView {
    void getManagerIndexSuccess(ManagerIndexInfo info);
    void getCommissionSuccess(CommissionRpHomeVO data);
    void getPerformanceSuccess(HomePagePerformanceVo data);
    void getDuangFirst(String last);

}
