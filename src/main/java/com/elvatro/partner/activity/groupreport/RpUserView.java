/*
 * List view contract for user reports, with a callback that receives a loaded User.
 */
package com.elvatro.partner.activity.groupreport;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserReport;

public interface RpUserView extends BaseMvpListView<UserReport> {
    void getUserInfoSuccess(User user);
}
