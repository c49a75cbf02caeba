/*
 * Sends three requests about one exception order and routes each result to ErrorPackageDetailView:
 * a GET for its details, and JSON POSTs that cancel or reject it. Every callback first passes the
 * response to handleUserError or handleError from BasePresenter and stops when that returns false.
 * Otherwise detail data goes to getDetailSuccess, both cancel and reject report through
 * cancelSuccess with a fixed message, and failures show the response message. The presenter holds
 * no state of its own, so the calls need no particular order.
 */
package com.elvatro.partner.mvp.package_list;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.WorkOrderDetailVO;

public class ErrorPackageDetailPresenter extends BasePresenter<ErrorPackageDetailView> {
    public void getWorkOrderDetail(String exceptionOrderNo){
        HttpParams httpParams = new HttpParams();
        httpParams.put("exceptionOrderNo",exceptionOrderNo);
        // The order number goes into the URL path through String.format and is also sent as a
        // query parameter, so a value of ABC12 requests detail/ABC12 with exceptionOrderNo=ABC12.
        OkGo.<LzyResponse<WorkOrderDetailVO>>get(String.format("http://api.example/crm-rp/app/exception-order/detail/%s", exceptionOrderNo)).params(httpParams).execute(new Callback<LzyResponse<WorkOrderDetailVO>>() {
            @Override
            public void onSuccess(Response<LzyResponse<WorkOrderDetailVO>> response) {
                if (!handleUserError(response)) {
                    return;
                }
                // The response data is handed to the view as received, with no check on it here.
                mView.getDetailSuccess(response.body().data);
            }

            @Override
            public void onError(Response<LzyResponse<WorkOrderDetailVO>> response) {
                if (!handleError(response)) {
                    return;
                }
                mView.showError(response.message());
            }
        });
    }
    public void cancelWorkOrder(String param){
        HashParams uploadParams = new HashParams();
        // The cancel body uses the key exceptionOrderNo, while reject below uses exceptionNo, and
        // each key has to match its own endpoint.
        uploadParams.put("exceptionOrderNo", param);
        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/package/work-order/cancel")
                .upJson(uploadParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        mView.cancelSuccess("撤销成功");
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                        mView.showError(response.message());
                    }
                });
    }

    public void rejectWorkOrder(String param,String reason){
        HashParams uploadParams = new HashParams();
        uploadParams.put("exceptionNo", param);
        uploadParams.put("reason", reason);
        OkGo.<LzyResponse<String>>post("http://api.example/crm-rp/app/exception-order/reject")
                .upJson(uploadParams.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (!handleUserError(response)) {
                            return;
                        }
                        // Rejection reuses cancelSuccess, so the view can tell the two outcomes
                        // apart only by the message text.
                        mView.cancelSuccess("驳回成功");
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        if (!handleError(response)) {
                            return;
                        }
                        mView.showError(response.message());
                    }
                });
    }
}
