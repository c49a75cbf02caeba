/*
 * Callbacks through which a presenter delivers a paged list of store commission records, with the
 * next page number, plus the results of the user lookup, reminder fetch, objection and
 * confirmation requests.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.RemindInfo;
import com.elvatro.partner.model.RpmUserModel;
import com.elvatro.partner.model.StoreCommissionVO;

import java.util.ArrayList;

public interface CommissionSettleOrderView extends BaseMvpListView<StoreCommissionVO> {
    void rpmUserSuccess(RpmUserModel data);
    void getListSuccess(ArrayList<StoreCommissionVO> data, int nextPageNum);
    void getRemindInfoSuccess(RemindInfo data);
    void objectionSuccess(String data);
    void confirmSuccess(String data);
}
