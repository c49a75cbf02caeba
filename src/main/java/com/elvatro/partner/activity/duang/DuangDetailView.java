/*
 * Callbacks through which DuangDetailPresenter delivers the loaded message detail and the
 * confirmation result.
 */
package com.elvatro.partner.activity.duang;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.DuangDetailModel;

public interface DuangDetailView extends BaseMvpView {

    void getDuangSuccess(DuangDetailModel data);

    void confirmSuccess(String s);
}
