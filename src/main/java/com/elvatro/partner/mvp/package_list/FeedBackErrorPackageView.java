/*
 * View contract for the exception report form: it receives the loaded exception types and the
 * message returned after a submit or edit.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.ExceptionType;

import java.util.ArrayList;

public interface FeedBackErrorPackageView extends BaseMvpView {
    void getTypeListSuccess(ArrayList<ExceptionType> exceptionTypeArrayList);
    void getSubmitSuccess(String msg);
}
