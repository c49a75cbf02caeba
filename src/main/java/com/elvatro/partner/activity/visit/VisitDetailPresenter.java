/*
 * Drives a store-visit screen: loading a visit summary, starting a visit, reading sign-in details
 * for a location, ending a visit, and loading the category, result-type and target-type choices.
 * Each method builds its parameters and issues one asynchronous request. When handleUserError does
 * not return false, the body's data, or for endVisit its msg, goes to the matching VisitDetailView
 * callback. GET requests send HttpParams as query parameters, while startVisit and endVisit post a
 * HashParams body serialized to JSON. Only startVisit reports a failure to the view; the other
 * error callbacks stop after handleError.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.Category;
import com.elvatro.partner.model.DictionaryVO;
import com.elvatro.partner.model.QuerySummaryDetailVO;
import com.elvatro.partner.model.SelectData;
import com.elvatro.partner.model.SignInMsg;

import java.util.ArrayList;

public class VisitDetailPresenter extends BasePresenter<VisitDetailView> {

    public void getVisitDetail(String visitSummaryId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("visitSummaryId", visitSummaryId);
        // The summary id goes both into the path through String.format and into a query parameter
        // of the same name.
        OkGo.<LzyResponse<QuerySummaryDetailVO>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/app/visit/summarys/%s", visitSummaryId)).params(hashMap)
                .execute(new Callback<LzyResponse<QuerySummaryDetailVO>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QuerySummaryDetailVO>> response) {
                        if (!handleUserError(response)) return;
                        // data is handed over without a null check, so the view can receive null.
                        mView.getVisitDetail(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<QuerySummaryDetailVO>> response) {
                        // On failure nothing beyond handleError runs, so the view gets no detail
                        // callback.
                        if (!handleError(response)) return;
                    }
                });
    }

    /**
     * 开启拜访
     *
     * @param lat     纬度
     * @param lng     经度
     * @param storeId 门店id
     */
    public void startVisit(String lat, String lng, String storeId) {
        // Coordinates are taken as strings and passed on without parsing or range checks.
        ShowLoading();
        HashParams hashMap = new HashParams();
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("storeId", storeId);
        // The location and store id are posted as a JSON body; on success, data is passed as the
        // new visit id, matching the startVisitSuccess(String visitId) parameter.
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/visit/start").upJson(hashMap.toJson()).execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (!handleUserError(response)) return;
                mView.startVisitSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                if (!handleError(response)) return;
                // startFail runs only when handleError does not return false.
                mView.startFail();
            }
        });
    }

    //签到信息
    public void getVisitSignInMsg(String lat, String lng, String storeId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("storeId", storeId);
        // Takes the same lat, lng and storeId as startVisit, but sends them as query parameters on
        // a GET.
        OkGo.<LzyResponse<SignInMsg>>get("http://test.crm-rp-gateway.example/crm-rp/app/visit/signIn/msg").params(hashMap)
                .execute(new Callback<LzyResponse<SignInMsg>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<SignInMsg>> response) {
                        if (!handleUserError(response)) return;
                        mView.getSignInMsg(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<SignInMsg>> response) {
                        if (!handleError(response)) return;
                    }
                });
    }

    //结束拜访
    public void endVisit(ArrayList<String> categoryNames, String contactsId, String image, String lat, String lng, String result, String resultSummary,
                         String signInTime, ArrayList<String> targets, String visitId) {
        ShowLoading();
        HashParams hashMap = new HashParams();
        // All ten arguments, including the two lists, go into one JSON body under keys equal to
        // their parameter names.
        hashMap.put("categoryNames", categoryNames);
        hashMap.put("contactsId", contactsId);
        hashMap.put("image", image);
        hashMap.put("lat", lat);
        hashMap.put("lng", lng);
        hashMap.put("result", result);
        hashMap.put("resultSummary", resultSummary);
        hashMap.put("signInTime", signInTime);
        hashMap.put("targets", targets);
        hashMap.put("visitId", visitId);
        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/visit/end").upJson(hashMap.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) return;
                        // Success passes the response's msg field, not data, to endVisitSuccess.
                        mView.endVisitSuccess(response.body().msg);
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        // A failed end leaves the view without any callback, unlike a failed
                        // start, which calls startFail.
                        if (!handleError(response)) return;
                    }
                });
    }

    //类目
    public void categoryList(String categoryId) {
        ShowLoading();
        HttpParams hashMap = new HttpParams();
        hashMap.put("categoryId", categoryId);
        OkGo.<LzyResponse<ArrayList<Category>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/category").params(hashMap)
                .execute(new Callback<LzyResponse<ArrayList<Category>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<Category>>> response) {
                        if (!handleUserError(response)) return;
                        mView.getCategoryList(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<Category>>> response) {
                        if (!handleError(response)) return;
                    }
                });
    }

    //拜访结果
    public void getVisitResultTypeList() {
        // Unlike the other requests, the two dictionary lookups call no ShowLoading and send an
        // empty parameter set.
        HttpParams hashMap = new HttpParams();
        OkGo.<LzyResponse<ArrayList<DictionaryVO>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/visit-summary-result-type").params(hashMap)
                .execute(new Callback<LzyResponse<ArrayList<DictionaryVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<DictionaryVO>>> response) {
                        if (!handleUserError(response)) return;
                        // Result types arrive as DictionaryVO items, while target types below
                        // arrive as SelectData; each goes to its own view callback.
                        mView.getVisitResultList(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<DictionaryVO>>> response) {
                        if (!handleError(response)) return;
                    }
                });
    }

    //拜访目的
    public void getVisitTargetTypeList() {
        HttpParams hashMap = new HttpParams();
        OkGo.<LzyResponse<ArrayList<SelectData>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/visit-summary-target-type").params(hashMap)
                .execute(new Callback<LzyResponse<ArrayList<SelectData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<SelectData>>> response) {
                        if (!handleUserError(response)) return;
                        mView.getVisitTargetList(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<SelectData>>> response) {
                        if (!handleError(response)) return;
                    }
                });
    }
}
