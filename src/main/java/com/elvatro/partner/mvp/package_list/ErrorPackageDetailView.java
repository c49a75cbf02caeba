/*
 * View contract that receives the loaded exception order detail and the message shown after a
 * cancel or reject.
 */
package com.elvatro.partner.mvp.package_list;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.WorkOrderDetailVO;

public interface ErrorPackageDetailView extends BaseMvpView {
    void getDetailSuccess(WorkOrderDetailVO workOrderDetailVO);
    void cancelSuccess(String msg);
}
