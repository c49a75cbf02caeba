/*
 * Fetches one performance record by id and hands it to the view's getDetailData when
 * handleUserError passes the response. The id is placed into the request path with String.format,
 * so the params object carries nothing.
 */
package com.elvatro.partner.activity.qpachievement;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpMonthPerformanceVO;

public class QpAchievementPresenter extends BasePresenter<QpAchievementView> {
    public void getDetail(String performanceId) {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<QpMonthPerformanceVO>>get(String.format("http://test.gateway.example/crm-rp/app/performance/detail/%s", performanceId))
                .params(params)
                .execute(new Callback<LzyResponse<QpMonthPerformanceVO>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QpMonthPerformanceVO>> response) {
                        if (!handleUserError(response))
                            return;
                        mView.getDetailData(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpMonthPerformanceVO>> response) {
                        // Errors end at handleError, and the view receives no callback.
                        handleError(response);
                    }
                });
    }
}
