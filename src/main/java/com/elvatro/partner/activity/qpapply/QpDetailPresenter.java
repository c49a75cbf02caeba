/*
 * Fetches the detail record of one Qp user for GetQpInfoView. GetQpById shows the loading state
 * and sends a GET with qpUserId both in the path and as a query parameter. The parsed body reaches
 * the view only when handleUserError approves the response. Transport failures go to handleError.
 */
package com.elvatro.partner.activity.qpapply;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpApplyDetailVO;

public class QpDetailPresenter extends BasePresenter<GetQpInfoView> {
    public void GetQpById(String qpUserId) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("qpUserId", qpUserId);
        OkGo.<LzyResponse<QpApplyDetailVO>>get(String.format("https://test.crm-rp-gateway.example/crm-rp/app/qp/detail/%s", qpUserId)).params(params).execute(new Callback<LzyResponse<QpApplyDetailVO>>() {
            @Override
            public void onSuccess(Response<LzyResponse<QpApplyDetailVO>> response) {
                // When handleUserError returns false, GetQpInfoSuccess is not called and the
                // screen keeps its empty fields.
                if (handleUserError(response)) {
                    mView.GetQpInfoSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<QpApplyDetailVO>> response) {
                handleError(response);
            }
        });
    }
}
