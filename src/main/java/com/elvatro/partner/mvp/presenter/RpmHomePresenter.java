/*
 * Loads two independent parts of the RPM home screen, general page data and a deposit data board,
 * each by a GET with no query parameters. Neither method touches shared state, so the two can run
 * at the same time. Each passes the parsed data to RpmHomeView once handleUserError approves, and
 * on failure calls complete() when handleError returns true.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.HomeDepositModel;
import com.elvatro.partner.model.HomePageDataModel;

public class RpmHomePresenter extends BasePresenter<RpmHomeView> {


    /**
     * 获取首页数据
     */
    public void getHomePageData() {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<HomePageDataModel>>get("http://test.gateway.example/crm-rp-bff/app/home-page/data")
                .params(params)
                .execute(new Callback<LzyResponse<HomePageDataModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<HomePageDataModel>> response) {
                        if (handleUserError(response)) {
                            // The data goes to the view without a null check, in both loaders.
                            mView.getDataSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HomePageDataModel>> response) {
                        if (handleError(response)) {
                            mView.complete();
                        }
                    }
                });

    }

    public void getDepositData() {
        HttpParams params = new HttpParams();

        OkGo.<LzyResponse<HomeDepositModel>>get("http://test.gateway.example/crm-rp/app/deposit-purchase/data-board")
                .params(params)
                .execute(new Callback<LzyResponse<HomeDepositModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<HomeDepositModel>> response) {
                        if (handleUserError(response)) {
                            mView.getDepositDataSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HomeDepositModel>> response) {
                        // Both loaders share complete(), so the view cannot tell which request
                        // failed.
                        if (handleError(response)) {
                            mView.complete();
                        }
                    }
                });

    }

}
