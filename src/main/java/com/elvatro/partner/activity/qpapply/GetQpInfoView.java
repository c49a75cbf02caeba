/*
 * Callbacks for a screen showing one application's details, delivered as QpApplyDetailVO.
 */
package com.elvatro.partner.activity.qpapply;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.QpApplyDetailVO;

public interface GetQpInfoView extends BaseMvpView {

    void AddSuccess(String data);

    void GetQpInfoSuccess(QpApplyDetailVO data);

    void UpdateAddressSuccess(String data);
}
