/*
 * Callbacks for the main screen covering logout completion, version skipping or update prompts,
 * user and identity information, and navigation items, which also have a separate failure
 * callback.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.ControlItemVO2;
import com.elvatro.partner.model.SkipUploadBean;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.VersionUpdateBean;

import java.util.ArrayList;

public interface MainView extends BaseMvpView {
    void logoutSuccess();
    void skipVersion(SkipUploadBean skipUrl);

    void getUserInfoSuccess(User user);

    void getIdentityReductionSuccess(User user);
    void ShowUpdateDialog(final VersionUpdateBean data);
    void getNavigationSuccess(ArrayList<ControlItemVO2> data);

    void getNavigationFail();
}
