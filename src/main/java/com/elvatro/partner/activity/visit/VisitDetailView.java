/*
 * Callbacks VisitDetailPresenter uses to return results: one per request, plus startFail for a
 * failed start. startVisitSuccess receives the visit id from data, and endVisitSuccess receives
 * the server's message text.
 */
package com.elvatro.partner.activity.visit;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.QuerySummaryDetailVO;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SignInMsg;

import java.util.ArrayList;

public interface VisitDetailView extends BaseMvpView {
    void getVisitDetail(QuerySummaryDetailVO querySummaryDetailVO);

    void startVisitSuccess(String visitId);

    void startFail();

    void getSignInMsg(SignInMsg signInMsg);

    void endVisitSuccess(String msg);

    void getCategoryList(ArrayList<Category> list);

    void getVisitResultList(ArrayList<DictionaryVO> list);

    void getVisitTargetList(ArrayList<SelectData> list);
}
