/*
 * Runs the three network calls of the store modification detail screen: loading one request,
 * undoing it, and submitting a review decision. Each call shows loading first and passes failures
 * to handleError. A reply that handleUserError rejects stops there. Successful replies return
 * through StoreAlterView: the detail object goes to getDataSuccess. For undo and review, the
 * server's message goes through showError, followed by RejectSuccess or SubmitSuccess.
 */
package com.elvatro.partner.activity.storealter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreModifyApplyInfo;

public class StoreAlterPresenter extends BasePresenter<StoreAlterView> {
    public void StoreAlter(String applyId) {
        ShowLoading();
        HttpParams hashParams = new HttpParams();
        hashParams.put("applyId", applyId);
        // The id is sent twice, in the path and as an applyId query parameter.
        GetRequest<LzyResponse<StoreModifyApplyInfo>> request = OkGo
                .<LzyResponse<StoreModifyApplyInfo>>get(String.format("https://test.crm-rp-gateway.example/crm-rp/app/store-modify-apply/%s",applyId))
                .params(hashParams);
        request.execute(new Callback<LzyResponse<StoreModifyApplyInfo>>() {
            @Override
            public void onSuccess(Response<LzyResponse<StoreModifyApplyInfo>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // The detail object is handed to the view as received.
                mView.getDataSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<StoreModifyApplyInfo>> response) {
                handleError(response);
            }
        });
    }

    public void storeAlterDo( String applyId) {
        ShowLoading();
        HttpParams hashParams = new HttpParams();
        hashParams.put("applyId", applyId);
        // Uses the undo path with the id appended, again also sent as a query parameter.
        GetRequest<LzyResponse<String>> request = OkGo
                .<LzyResponse<String>>get(String.format("https://test.crm-rp-gateway.example/crm-rp/app/store-modify-apply/undo/%s",applyId))
                .params(hashParams);
        request.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // showError only displays the server's message text here, before the view is told
                // the undo finished.
                mView.showError(response.body().message);
                mView.RejectSuccess();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });
    }

    public void StorePocess(String applyId, String status, String content) {
        ShowLoading();
        HashParams hashParams = new HashParams();
        // status and content go out as reviewStatus and rejectReason in a JSON body, next to the
        // id.
        hashParams.put("reviewStatus", status);
        hashParams.put("rejectReason", content);
        hashParams.put("applyId", applyId);
        PostRequest<LzyResponse<String>> request = OkGo
                .<LzyResponse<String>>post("https://test.crm-rp-gateway.example/crm-rp/app/store-modify-apply/process")
                .upJson(hashParams.toJson());
        request.execute(new Callback<LzyResponse<String>>() {
            @Override
            public void onSuccess(Response<LzyResponse<String>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // Message first, then SubmitSuccess, the same order as for undo.
                mView.showError(response.body().message);
                mView.SubmitSuccess();
            }

            @Override
            public void onError(Response<LzyResponse<String>> response) {
                handleError(response);
            }
        });
    }
}
