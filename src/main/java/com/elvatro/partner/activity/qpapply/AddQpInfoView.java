/*
 * Callbacks through which AddQpApplyPresenter delivers each request's decoded result to the form
 * screen, called only after handleUserError accepts the response.
 */
package com.elvatro.partner.activity.qpapply;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.BankSelectData;
import com.elvatro.partner.model.QpApplyInfo;
import com.elvatro.partner.model.SelectData;

import java.util.ArrayList;

public interface AddQpInfoView extends BaseMvpView {

    void AddSuccess(String data);

    void GetBankListSuccess(ArrayList<BankSelectData> data);

    void GetBankBranchListSuccess(ArrayList<BankSelectData> data);

    void GetQpInfoSuccess(QpApplyInfo data);

    void UpdateAddressSuccess(String data);

    void GetPerformanceTimeSuccess(ArrayList<SelectData> data);
}
