/*
 * Serves the annual bill screen: it fetches one year's bill, confirms or disputes it, and fetches
 * the rpm user record. Each result goes to the matching AnnualBillYearView callback only when
 * handleUserError accepts the response. Errors go only to handleError, and the view is not told
 * about them.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.AnnualBillModel;
import com.elvatro.partner.model.RpmUserModel;

public class AnnualBillYearPresenter extends BasePresenter<AnnualBillYearView> {
    public void getAnnualBillYear(String year)
    {
        HttpParams params=new HttpParams();
        params.put("year",year);
        // The same year string is placed in the URL path and also sent as a year query parameter.
        OkGo.<LzyResponse<AnnualBillModel>>get(String.format("http://test.crm-rp-gateway.example/crm-mobile/qp/annual-bill/%s/info",year))
                .params(params)
                .execute(new Callback<LzyResponse<AnnualBillModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<AnnualBillModel>> response) {
                        if (handleUserError(response)) {
                            mView.AnnualBillYearSuccess(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<AnnualBillModel>> response) {
                        handleError(response);
                    }
                });
    }

    /**
     * id and status are forwarded as strings in the JSON body; the Boolean returned in the
     * response is never read.
     */
    public void confirmSettle(String id,String status)
    {
        HashParams params = new HashParams();
        params.put("id", id);
        params.put("status", status);
        OkGo.<LzyResponse<Boolean>>post("http://test.crm-rp-gateway.example/crm-mobile/qp/annual-bill/confirm")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<Boolean>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<Boolean>> response) {
                        if(handleUserError(response)) {
                            // Only the status values "20" and "30" produce a message, each with
                            // its own fixed text; any other status succeeds silently with no view
                            // callback.
                            if("20".equals(status)){
                                mView.confirmSuccess("有异议");
                            }else if("30".equals(status)){
                                mView.confirmSuccess("已确认结算单");
                            }

                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<Boolean>> response) {
                        handleError(response);
                    }
                });
    }
    /**
     * Posts HashParams with no entries, and the returned record goes unchecked, null included, to
     * rpmUserSuccess.
     */
    public void getRpmUser()
    {
        HashParams params = new HashParams();
        OkGo.<LzyResponse<RpmUserModel>>post("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/rpm")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<RpmUserModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<RpmUserModel>> response) {
                        if(handleUserError(response)) {
                            mView.rpmUserSuccess(response.body().data);
                        }
                    }
                    @Override
                    public void onError(Response<LzyResponse<RpmUserModel>> response) {
                        handleError(response);
                    }
                });
    }

}
