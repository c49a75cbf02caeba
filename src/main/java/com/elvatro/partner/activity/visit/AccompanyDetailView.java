/*
 * Callbacks that AccompanyDetailPresenter uses to deliver parsed server results, or a failure,
 * back to the screen.
 */
package com.elvatro.partner.activity.visit;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.QueryAccompanySummaryDetailVO;
import com.elvatro.partner.model.SignInMsg;
import com.elvatro.partner.model.VisitAccompanyFeedBackConstantVo;

import java.util.ArrayList;

public interface AccompanyDetailView extends BaseMvpView {

    void getAccompanyDetail(QueryAccompanySummaryDetailVO query);

    void startAccompany(String id);

    /**
     * Receives the server's msg text, not a data payload.
     */
    void endAccompany(String success);

    /**
     * In the code shown, this is called only from the error path of startAccompany.
     */
    void requestFail();

    void getSignInMsg(SignInMsg msg);

    void getQuestionStarInfo(ArrayList<VisitAccompanyFeedBackConstantVo> constantVoArrayList);
}
