/*
 * Single callback that hands the resolved role type string to its implementer.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;

public interface MainRoleView extends BaseMvpView {
    void getMainRoleSuccess(String roleType);
}
