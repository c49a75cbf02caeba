/*
 * Callbacks through which SetTracePresenter reports results to its screen: submits, a fetched
 * application, SMS codes, submit failures, update results and approval outcomes.
 */
package com.elvatro.partner.activity.settrace;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.UpdateStoreResult;

public interface SetTraceView extends BaseMvpView {
    void SubmitSuccess();
    void GetuploadTrace(SaleTraceData data);
    void GetSmsCodeSuccess(String code);
    void createUserFail();
    void updateRequestResult(UpdateStoreResult result);
    void RejectSuccess();
}
