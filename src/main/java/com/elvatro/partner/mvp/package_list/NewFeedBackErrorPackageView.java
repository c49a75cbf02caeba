/*
 * View contract for the newer report form: a SkuListBean list through BaseMvpListView, plus
 * callbacks for the loaded exception types and the submit message.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.ExceptionType;
import com.elvatro.partner.model.SkuListBean;

import java.util.ArrayList;

public interface NewFeedBackErrorPackageView extends BaseMvpListView<SkuListBean> {
    void getTypeListSuccess(ArrayList<ExceptionType> exceptionTypeArrayList);
    void getSubmitSuccess(String msg);
}
