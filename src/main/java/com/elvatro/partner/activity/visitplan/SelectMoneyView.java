/*
 * Callback through which the plan-amount screen receives the string returned by a successful save.
 */
package com.elvatro.partner.activity.visitplan;

import com.elvatro.partner.base.BaseMvpView;

public interface SelectMoneyView extends BaseMvpView {

    void getPlanSaveSuccess(String Response);

}
