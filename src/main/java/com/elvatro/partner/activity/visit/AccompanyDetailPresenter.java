/*
 * Loads and submits accompanied-visit data over HTTP with OkGo and hands each result to the
 * attached AccompanyDetailView. Each public method builds its parameters, starts an asynchronous
 * request and returns at once; the result arrives later in a Callback. On success the view is
 * called only when handleUserError(response) returns true, and failures go to handleError. All
 * methods except getQuestionStarInfo call ShowLoading first. The methods share no state besides
 * the inherited mView, so callers may use them in any order.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QueryAccompanySummaryDetailVO;
import com.elvatro.partner.model.ScoreData;
import com.elvatro.partner.model.SignInMsg;
import com.elvatro.partner.model.VisitAccompanyFeedBackConstantVo;

import java.util.ArrayList;

public class AccompanyDetailPresenter extends BasePresenter<AccompanyDetailView> {

    /**
     * The id is sent twice: it is formatted into the path and also added as the
     * visitAccompanySummaryId query parameter. For example, id "42" requests
     * .../summarys/42?visitAccompanySummaryId=42.
     */
    public void getAccompanyDetail(String id) {
        ShowLoading();
        HttpParams param = new HttpParams();
        param.put("visitAccompanySummaryId", id);
        GetRequest<LzyResponse<QueryAccompanySummaryDetailVO>> getRequest = OkGo.<LzyResponse<QueryAccompanySummaryDetailVO>>get(String.format("http://test.crm-gateway.partner.example/crm-rp/app/visit/accompany/summarys/%s", id)).params(param);
        getRequest.execute(new Callback<LzyResponse<QueryAccompanySummaryDetailVO>>() {
            @Override
            public void onSuccess(Response<LzyResponse<QueryAccompanySummaryDetailVO>> response) {
                // handleUserError decides whether the body is passed on; when it returns false the
                // view gets nothing.
                if (handleUserError(response)) {
                    mView.getAccompanyDetail(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<QueryAccompanySummaryDetailVO>> response) {
                handleError(response);
            }
        });
    }

    /**
     * Shows no loading indicator and sends an empty parameter set, so only the fixed URL selects
     * the data.
     */
    public void getQuestionStarInfo() {
        HttpParams param = new HttpParams();
        GetRequest<LzyResponse<ArrayList<VisitAccompanyFeedBackConstantVo>>> getRequest = OkGo.<LzyResponse<ArrayList<VisitAccompanyFeedBackConstantVo>>>get("http://test.crm-gateway.partner.example/crm-rp/app/visit/question/constant").params(param);
        getRequest.execute(new Callback<LzyResponse<ArrayList<VisitAccompanyFeedBackConstantVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<VisitAccompanyFeedBackConstantVo>>> response) {
                if (handleUserError(response)) {
                    mView.getQuestionStarInfo(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<VisitAccompanyFeedBackConstantVo>>> response) {
                handleError(response);
            }
        });
    }

    /**
     * Coordinates are sent as strings in a JSON body built by HashParams.toJson, not as query
     * parameters.
     */
    public void startAccompany(String lat, String lng, String visitId) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("visitId", visitId);
        PostRequest<LzyResponse<String>> postRequest = OkGo.<LzyResponse<String>>post("http://test.crm-gateway.partner.example/crm-rp/app/visit/accompany/start").upJson(params.toJson());
        postRequest.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    mView.startAccompany(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                // Of these five methods, only this one notifies the view on a transport error.
                // requestFail is called only when handleError returns true.
                if (handleError(response)) {
                    mView.requestFail();
                }
            }
        });
    }

    // 结束陪访
    public void endAccompany(QueryAccompanySummaryDetailVO query, String id, double lat, double lng, String outImg, ArrayList<ScoreData> scoreData
    ) {
        // query must be non-null because its getters are called directly. Its summary fields are
        // merged with the visit id, the coordinates as doubles, the image string and the score
        // list into one JSON body.
        ShowLoading();
        HashParams params = new HashParams();
        params.put("accompanyVisitId", id);
        params.put("carrySamples", query.getCarrySamples());
        params.put("carrySk", query.getCarrySk());
        params.put("darkSpotSummary", query.getDarkSpotSummary());
        params.put("highlightsSummary", query.getHighlightsSummary());
        params.put("image", outImg);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("onSiteOrder", query.getOnSiteOrder());
        params.put("trainingPlanSummary", query.getTrainingPlanSummary());

        // The whole ScoreData list is stored under feedBackList, so its serialized form depends on
        // how HashParams.toJson handles lists.
        params.put("feedBackList", scoreData);

        PostRequest<LzyResponse<String>> postRequest = OkGo.<LzyResponse<String>>post("http://test.crm-gateway.partner.example/crm-rp/app/visit/accompany/end").upJson(params.toJson());
        postRequest.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (handleUserError(response)) {
                    // Passes the response message rather than data to the view, because this
                    // endpoint's data is not used.
                    mView.endAccompany(response.body().msg);
                }
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });
    }

    // 获取签到信息
    public void getVisitSignInMsg(String lat, String lng, String storeId) {
        // Unlike startAccompany, the coordinates and storeId go in the query string of a GET
        // request.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("storeId", storeId);
        GetRequest<LzyResponse<SignInMsg>> getRequest = OkGo.<LzyResponse<SignInMsg>>get("http://test.crm-gateway.partner.example/crm-rp/app/visit/signIn/msg").params(params);
        getRequest.execute(new Callback<LzyResponse<SignInMsg>>() {
            @Override
            public void onSuccess(Response<LzyResponse<SignInMsg>> response) {
                if (handleUserError(response)) {
                    mView.getSignInMsg(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<SignInMsg>> response) {
                handleError(response);
            }
        });
    }
}
