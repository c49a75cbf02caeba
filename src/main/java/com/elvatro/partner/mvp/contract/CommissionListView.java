/*
 * Callbacks through which a presenter hands the screen a paged list of commission records, along
 * with the next page number, and a separate summary header model.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.CommissionTitleModel;
import com.elvatro.partner.model.DailyNeedSettleCommissionVO;

import java.util.ArrayList;

public interface CommissionListView extends BaseMvpListView<DailyNeedSettleCommissionVO> {
    void getListSuccess(ArrayList<DailyNeedSettleCommissionVO> data, int nextPageNum);
    void getAmount(CommissionTitleModel data);
}
