/*
 * Callbacks through which the member presenter hands back a loaded member, add or update success,
 * and status-change results.
 */
package com.elvatro.partner.activity.qpsaler;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.QpMemberInfo;

public interface QPSaleInfoView extends BaseMvpView {
     void GetQPSaleInfoSuccess(QpMemberInfo data);

     void AddOrChangeSuccess(String name);

     void changeStatusSuccess();

     void changeStatusFail();
}
