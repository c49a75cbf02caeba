/*
 * View contract for RpmQpPresenter: list callbacks inherited from BaseMvpListView carry
 * RpmQpModel.ContentBean rows, plus callbacks for one QP record, report rows and tags.
 */
package com.elvatro.partner.mvp.presenter;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpTag;
import com.elvatro.partner.model.QueryFollowPersonVo;
import com.elvatro.partner.model.RpmQpModel;

import java.util.List;

public interface RpmQpView extends BaseMvpListView<RpmQpModel.ContentBean> {
	void GetQPSalerSuccess(QpData qpData);

	void getSignInSuccess(List<QueryFollowPersonVo> data);

	void getQpTagSuccess(List<QpTag> qpTags);
}
