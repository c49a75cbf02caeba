/*
 * Two callbacks that deliver either a service detail model or a service refund detail model to the
 * screen.
 */
package com.elvatro.partner.mvp.contract;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.ServiceDetailModel;
import com.elvatro.partner.model.ServiceRefundModel;

public interface ServiceDetailView  extends BaseMvpView {
    void getServiceDetail(ServiceDetailModel data);
    void getServiceRefundDetail(ServiceRefundModel data);
}
