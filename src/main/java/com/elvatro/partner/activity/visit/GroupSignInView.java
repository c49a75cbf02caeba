/*
 * Receives GroupSignInPresenter results: the inherited list callbacks plus a person list returned
 * with its requesting position.
 */
package com.elvatro.partner.activity.visit;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.QueryFollowVo;

import java.util.ArrayList;

public interface GroupSignInView extends BaseMvpListView<QueryFollowVo> {
    void getPersonSuccess(ArrayList<QueryFollowVo> personList,int position);
}
