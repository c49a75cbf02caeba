/*
 * Handles user agreements for a view: it fetches the list to show in a pop-up dialog, fetches one
 * agreement's details by id, and posts the user's decision on one. Results reach the view only
 * when handleUserError accepts the response. Failures go only to handleError, and the view gets no
 * callback. SaveProtocol never calls the view, even on success.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.Agreement;
import com.elvatro.partner.mvp.contract.ShowAgreementView;

import java.util.List;

public class AgreementPresenter extends BasePresenter<ShowAgreementView> {
    /**
     * No parameters are sent; the returned list goes unchecked, null included, to ShowAgreeDialog.
     */
    public void GetAgreementPop()
    {
        OkGo.<LzyResponse<List<Agreement>>>get("http://test.crm-rp-gateway.example/crm-rp/agreement/protocolPop-up")
                .execute(new Callback<LzyResponse<List<Agreement>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<Agreement>>> response) {
                        if (handleUserError(response)) {
                            mView.ShowAgreeDialog(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<List<Agreement>>> response) {
                        handleError(response);
                    }
                });
    }
    /**
     * userProtocolId is sent under the key messageUserId with an always-empty remark, while
     * confirmStatus is forwarded unchanged.
     */
    public void SaveProtocol(int confirmStatus, int userProtocolId)
    {
        HashParams params = new HashParams();
        params.put("confirmStatus", confirmStatus);
        params.put("messageUserId", userProtocolId);
        params.put("remark", "");

        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/agreement/saveProtocol")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        // The response is only checked for user errors, and nothing is shown on
                        // success.
                        handleUserError(response);
                    }
                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }
    public void GetUserAgreement(int id)
    {
        // The id is placed in the URL path through String.format, so an id of 12 requests
        // .../agreementDetails/12.
        OkGo.<LzyResponse<Agreement>>get(String.format("http://test.crm-rp-gateway.example/crm-rp/agreement/agreementDetails/%s", id))
                .execute(new Callback<LzyResponse<Agreement>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Agreement>> response) {
                        if (handleUserError(response)) {
                            mView.GetAgreeDetail(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<Agreement>> response) {
                        handleError(response);
                    }
                });
    }
}
