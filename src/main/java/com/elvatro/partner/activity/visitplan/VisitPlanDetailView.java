/*
 * Callbacks through which VisitPlanDetailPresenter hands the screen a loaded plan and its confirm,
 * reject and delete results.
 */
package com.elvatro.partner.activity.visitplan;

import com.elvatro.partner.base.BaseMvpView;
import com.elvatro.partner.model.VisitPlanDetail;

public interface VisitPlanDetailView extends BaseMvpView {
    void VisitPlanSuccess(VisitPlanDetail visitPlanDetails);

    void PlanConfirmSuccess();

    void PlanRejectSuccess();
    void DeleteStoreSuccess();
}
