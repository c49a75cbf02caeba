/*
 * Callbacks for the annual bill screen: the loaded year's bill, a confirm result message, and the
 * rpm user record.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.AnnualBillModel;
import com.elvatro.partner.model.RpmUserModel;

public interface AnnualBillYearView extends BaseMvpView {
    void AnnualBillYearSuccess(AnnualBillModel annualBillModel);
    void confirmSuccess(String str);
    void rpmUserSuccess(RpmUserModel rpmUserModel);
}
