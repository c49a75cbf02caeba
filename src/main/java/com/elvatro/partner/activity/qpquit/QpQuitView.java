/*
 * Callbacks QpQuitPresenter calls on its view after a successful request: a message after a submit
 * or revoke, the virtual group list, the quit reason dictionary and one application's details.
 */
package com.elvatro.partner.activity.qpquit;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.GroupText;
import com.elvatro.partner.model.QpQuitListReponse;

import java.util.ArrayList;
import java.util.List;

public interface QpQuitView extends BaseMvpView {
    void AddSuccess(String result);

    void GetVirtualGroupSuccess(List<GroupText> groupList);

    void getQuitResultList(ArrayList<DictionaryVO> content);

    void getApplyData(QpQuitListReponse.ContentBean contentBean);
}
