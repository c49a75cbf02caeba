/*
 * Sends the visit plan screen's four server calls with OkGo and reports each result to the
 * attached VisitPlanDetailView. The plan load is a GET with query parameters, while reject,
 * confirm and store delete are POSTs whose JSON body is built from HashParams. Every success first
 * passes through handleUserError and stops when it returns false, and every failure goes to
 * handleError. The only state kept is planDate, which each successful load sets just before
 * mView.complete so the view's title can read it.
 */
package com.elvatro.partner.activity.visitplan;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.VisitPlanDetail;

public class VisitPlanDetailPresenter extends BasePresenter<VisitPlanDetailView> {


    /**
     * Null until a load returns data; the view reads it through getPlanDate when it builds the
     * title.
     */
    private String planDate;

    public void VisitPlanInfo(String lat, String lng, String visitPlanId) {
        HttpParams params = new HttpParams();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("visitPlanId", visitPlanId);
        // lat, lng and visitPlanId go as query parameters of the GET.
        OkGo.<LzyResponse<VisitPlanDetail>>get("https://test.crm-gateway.example/crm-rp/app/visit/plan/info")
                .params(params)
                .execute(new Callback<LzyResponse<VisitPlanDetail>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<VisitPlanDetail>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // When data is null nothing reaches the view, so neither complete nor
                        // VisitPlanSuccess runs and the screen keeps its previous state.
                        if (response.body().data != null) {
                            // Must be set before complete, because the view's complete reads it to
                            // build the title.
                            planDate = response.body().data.getPlanDate();
                            mView.complete();
                            mView.VisitPlanSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<VisitPlanDetail>> response) {
                        handleError(response);
                    }
                });
    }

    public void VisitPlanReject(String rejectReason, String visitPlanId) {
        HashParams params = new HashParams();
        params.put("rejectReason", rejectReason);
        params.put("visitPlanId", visitPlanId);
        // The reason and the plan id are sent together as one JSON object.
        OkGo.<LzyResponse<String>>post("https://test.crm-gateway.example/crm-rp/app/visit/plan/reject")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // A false result from handleUserError ends handling here. Otherwise the
                        // reject is reported as successful.
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.PlanRejectSuccess();

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                       handleError(response);
                    }
                });
    }

    public void VisitPlanConfirm(String visitPlanId) {
        HashParams params = new HashParams();
        params.put("visitPlanId", visitPlanId);
        OkGo.<LzyResponse<String>>post("https://test.crm-gateway.example/crm-rp/app/visit/plan/confirm")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // As with reject, the body is checked before the view's confirm
                        // handling.
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.PlanConfirmSuccess();

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * The store id and plan id name the one row to drop; the view refreshes only once
     * DeleteStoreSuccess is called.
     */
    public void VisitPlanDeleteStore(String storeId, String visitPlanId) {
        HashParams params = new HashParams();
        params.put("storeId", storeId);
        params.put("visitPlanId", visitPlanId);
        OkGo.<LzyResponse<String>>post("https://test.crm-gateway.example/crm-rp/app/visit/plan/delete/store")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {

                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.DeleteStoreSuccess();

                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {

                        handleError(response);
                    }
                });
    }

    public String getPlanDate() {
        return planDate;
    }

    /**
     * Lets a caller set the date used in the title; the next load that returns data overwrites it.
     */
    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }
}
