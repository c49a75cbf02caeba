/*
 * Callback contract for a list screen whose rows are QpSalerReponse.ContentBean items, plus a
 * method receiving QpData.
 */
package com.elvatro.partner.activity.qpsaler;

import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpSalerReponse;

public interface QPSalerView extends BaseMvpListView<QpSalerReponse.ContentBean> {
     void GetQPSalerSuccess(QpData data);

}
