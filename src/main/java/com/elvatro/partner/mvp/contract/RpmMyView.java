/*
 * Callbacks through which a presenter supplies an account list, user info, a UserStarModel and two
 * YunSchoolInfo results. The last two share a payload type, so an implementer tells them apart
 * only by which method was called.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.RpAccountInfo;
import com.elvatro.partner.model.User;
import com.elvatro.partner.model.UserStarModel;
import com.elvatro.partner.model.YunSchoolInfo;

import java.util.ArrayList;

public interface RpmMyView extends BaseMvpView {
    void getAccountListSuccess(ArrayList<RpAccountInfo> data);
    void getYunSchoolInfoSuccess(YunSchoolInfo data);
    void getAccountUserInfo(User user);
    void getBeiSenInfoSuccess(YunSchoolInfo data);
    void getUserStar(UserStarModel data);
}
