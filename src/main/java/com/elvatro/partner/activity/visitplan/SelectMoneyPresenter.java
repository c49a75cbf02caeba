/*
 * Holds the three values of a plan-amount save and posts them as JSON to the visit plan save
 * endpoint. The activity sets targetGmv, targetMoveSaleStoreCount and visitPlanId through the
 * setters before calling VisitPlanSave. The string the server returns goes back through
 * getPlanSaveSuccess.
 */
package com.elvatro.partner.activity.visitplan;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;

public class SelectMoneyPresenter extends BasePresenter<SelectMoneyView> {
    /**
     * Raw edit-text strings; they are not parsed or checked here.
     */
    private String targetGmv;
    private String targetMoveSaleStoreCount;
    private String visitPlanId;

    public void VisitPlanSave(){
        HashParams params = new HashParams();
        params.put("targetGmv",targetGmv);
        params.put("targetMoveSaleStoreCount",targetMoveSaleStoreCount);
        // Put even when null, which is the case when the activity is saving a plan that has no id
        // yet.
        params.put("visitPlanId",visitPlanId);
        ((PostRequest<LzyResponse<String>>) OkGo.<LzyResponse<String>>post("http://test.api-gateway.example/crm-rp/app/visit/plan/save")
                .upJson(params.toJson()))
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // The view is called only when handleUserError returns true. The activity
                        // treats the returned data string as the plan id.
                        if (handleUserError(response)) {
                            mView.getPlanSaveSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                    }
                });
    }

    public String getTargetGmv() {
        return targetGmv;
    }

    public void setTargetGmv(String targetGmv) {
        this.targetGmv = targetGmv;
    }

    public String getTargetMoveSaleStoreCount() {
        return targetMoveSaleStoreCount;
    }

    public void setTargetMoveSaleStoreCount(String targetMoveSaleStoreCount) {
        this.targetMoveSaleStoreCount = targetMoveSaleStoreCount;
    }

    public String getVisitPlanId() {
        return visitPlanId;
    }

    public void setVisitPlanId(String visitPlanId) {
        this.visitPlanId = visitPlanId;
    }
}
