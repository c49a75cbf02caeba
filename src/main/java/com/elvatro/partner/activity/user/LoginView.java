/*
 * Contract through which LoginPresenter delivers the User from either request.
 */
package com.elvatro.partner.activity.user;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.User;

public interface LoginView extends BaseMvpView {
    void loginSuccess(User user);
}
