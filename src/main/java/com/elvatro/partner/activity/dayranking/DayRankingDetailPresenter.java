/*
 * Loads the detail of one ranking entry from a day or a month endpoint with an OkGo GET that sends
 * groupId and queryType. Each result goes to the view only when handleUserError passes and the
 * body carries data; otherwise no view method is called. Failed requests go to handleError only.
 * queryType starts as "today" until the screen sets it.
 */
package com.elvatro.partner.activity.dayranking;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.DayRankingDetailData;

public class DayRankingDetailPresenter extends BasePresenter<DayRankingDetailView> {
    public  String  getQueryType() {
        return queryType;
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    /**
     * Read at request time, so setQueryType must be called before either fetch.
     */
    private String queryType = "today";

    public void getDayRankingDetail(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        params.put("queryType", queryType);
        OkGo.<LzyResponse<DayRankingDetailData>>get("http://test.gateway.example/crm-rp/app/day/ranking/detail").params(params).execute(new Callback<LzyResponse<DayRankingDetailData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DayRankingDetailData>> response) {
                // Because of the short-circuit, data is checked only after handleUserError accepts
                // the response; a null payload leaves the screen as it is.
                if (handleUserError(response) && response.body().data != null) {
                    mView.GetDayDataSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<DayRankingDetailData>> response) {
                // The result of handleError is ignored, so the view gets no callback on failure.
                handleError(response);
            }
        });
    }

    public void getMonthRankingDetail(String groupId) {
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        // Sends the same parameters as the day request; only the path and the callback differ.
        params.put("queryType", queryType);
        OkGo.<LzyResponse<DayRankingDetailData>>get("http://test.gateway.example/crm-rp/app/month/ranking/detail").params(params).execute(new Callback<LzyResponse<DayRankingDetailData>>() {
            @Override
            public void onSuccess(Response<LzyResponse<DayRankingDetailData>> response) {
                if (handleUserError(response) && response.body().data != null) {
                    mView.GetMonthDataSuccess(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<DayRankingDetailData>> response) {
                handleError(response);
            }
        });
    }
}
