/*
 * Keeps the month range for the sales report and posts it as JSON with the user's id, token and
 * store id. A success that passes handleUserError hands the response data to the view's
 * getSalerReportSuccess, and errors go to handleError. The fragment reads the range for its label
 * and replaces it when a new range is picked.
 */
package com.elvatro.partner.activity.analysis;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SalerReport2Response;
import com.elvatro.partner.model.User;
import com.elvatro.partner.utils.DateUtil;

public class SalerReportPresenter extends BasePresenter<SalerReportView> {

    private String start_date;
    private String end_date;

    public SalerReportPresenter() {
        // The default range runs from the current date shifted by -5 months through monthPlusMinus
        // to the current date.
        start_date = DateUtil.monthPlusMinus(DateUtil.getCurrentDate3(), -5);
        end_date = DateUtil.getCurrentDate3();
    }

    //请求经营报告数据
    public void getAnalysisData(User user, String storeId) {
        HashParams params = new HashParams();
        params.put("user_id", user.getUserId());
        params.put("token", user.getAccess_token());
        params.put("storeId", storeId);
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        ((PostRequest<LzyResponse<SalerReport2Response>>) OkGo.<LzyResponse<SalerReport2Response>>post("https://test.gateway.example/crm-rp/app/store/sale-report/per-month")
                .upJson(params.toJson()))
                .execute(new Callback<LzyResponse<SalerReport2Response>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<SalerReport2Response>> response) {
                        // The view is called only when handleUserError returns true.
                        if (handleUserError(response))
                            mView.getSalerReportSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<SalerReport2Response>> response) {
                        handleError(response);
                    }
                });
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Takes effect only on the next getAnalysisData call.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
