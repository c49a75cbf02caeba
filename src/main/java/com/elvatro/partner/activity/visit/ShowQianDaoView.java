/*
 * Callbacks to show a visit view with sign-in data, or hide it.
 */
package com.elvatro.partner.activity.visit;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.QueryUserSignInVo;

public interface ShowQianDaoView extends BaseMvpView {
    void ShowVisitView(QueryUserSignInVo data);
    void HideVisitView();
}
