/*
 * Issues the ranking screen's two GET requests through OkGo and routes the results to the view.
 * The strategy list is fetched by month. The ranking list is fetched one page of 20 at a time,
 * filtered by month, strategy and the responsible-only flag. Both success handlers stop when
 * handleUserError returns false. Both error handlers call listNoMore only when handleError returns
 * true.
 */
package com.elvatro.partner.activity.qpachievement;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.PageBaseEntity;
import com.elvatro.partner.model.QpPerformanceRankingVO;
import com.elvatro.partner.model.QpPerformanceStrategyVO;

import java.util.ArrayList;

public class QpAchievementListPresenter extends BasePresenter<QpAchievementListView> {


    /**
     * Passes the response data as received to getStrategyListSuccess, which treats null as an
     * empty list.
     */
    public void getStrategyList(String yearMonth) {
        HttpParams params = new HttpParams();
        params.put("yearMonth", yearMonth);

        OkGo.<LzyResponse<ArrayList<QpPerformanceStrategyVO>>>get("http://test.gateway.example/crm-rp/app/performance/strategy-list")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<QpPerformanceStrategyVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<QpPerformanceStrategyVO>>> response) {
                        if (!handleUserError(response))
                            return;
                        mView.getStrategyListSuccess(response.body().data);
                    }

                    @Override
                    public void onError(Response<LzyResponse<ArrayList<QpPerformanceStrategyVO>>> response) {
                        if (!handleError(response))
                            return;
                        // A failed strategy fetch ends the list's loading state, because no
                        // ranking request will follow.
                        mView.listNoMore();
                    }
                });
    }

    /**
     * onlySeeResponsible is 1 or 0, page comes from the base list activity, and strategyId may be
     * empty if no strategy has been chosen.
     */
    public void getRankList(int onlySeeResponsible, int page, String strategyId, String yearMonth) {
        HttpParams params = new HttpParams();
        params.put("onlySeeResponsible", onlySeeResponsible);
        params.put("page", page);
        params.put("size", 20);
        params.put("strategyId", strategyId);
        params.put("yearMonth", yearMonth);

        OkGo.<LzyResponse<PageBaseEntity<QpPerformanceRankingVO>>>get("http://test.gateway.example/crm-rp/app/performance/ranking-list")
                .params(params)
                .execute(new Callback<LzyResponse<PageBaseEntity<QpPerformanceRankingVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<PageBaseEntity<QpPerformanceRankingVO>>> response) {
                        if (!handleUserError(response))
                            return;
                        // The page wrapper is unwrapped to its content list, and missing data or
                        // content is reported as no more rows.
                        if (response.body().data != null && response.body().data.getContent() != null)
                            mView.getRankListSuccess(response.body().data.getContent());
                        else
                            mView.listNoMore();
                    }

                    @Override
                    public void onError(Response<LzyResponse<PageBaseEntity<QpPerformanceRankingVO>>> response) {
                        if (!handleError(response))
                            return;
                        mView.listNoMore();
                    }
                });
    }


}
