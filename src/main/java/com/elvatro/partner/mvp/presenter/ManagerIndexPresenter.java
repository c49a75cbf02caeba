/*
 * Loads the manager home screen's four parts: the sales panel, personal commission, homepage
 * performance and the first message title. Each is an independent asynchronous OkGo GET whose
 * parsed LzyResponse is handed to the attached ManagerIndexView. The methods share no presenter
 * state and may be called in any order. Each callback first passes the response through the
 * inherited handleUserError or handleError check and continues to the view only when that check
 * returns true.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.CommissionRpHomeVO;
import com.elvatro.partner.model.DuangListModel;
import com.elvatro.partner.model.HomePagePerformanceVo;
import com.elvatro.partner.model.ManagerIndexInfo;
import com.elvatro.partner.model.User;
import com.elvatro.partner.mvp.contract.ManagerIndexView;

public class ManagerIndexPresenter extends BasePresenter<ManagerIndexView> {

    /**
     * 获取销售面板
     */
    public void SalePanel(User user, String role) {

        HttpParams params = new HttpParams();
        // These user-info values are added to HttpParams, so they travel as query parameters under
        // header-style names, not as HTTP headers.
        params.put("X-UserInfo-UserId", user.getUserId());
        params.put("X-UserInfo-Role", role);
        params.put("token", user.getAccess_token());
        // Only the first entry of the user's group id list is sent, cast to int. An empty or null
        // list throws here, before any request is made.
        params.put("X-UserInfo-Group-Id", (int) user.getGroupId().get(0));

        OkGo.<LzyResponse<ManagerIndexInfo>>get("http://test.gateway.example/crm-rp/app/sales/target/panel")
                .params(params)
                .execute(new Callback<LzyResponse<ManagerIndexInfo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ManagerIndexInfo>> response) {
                        // Unlike the commission and performance loaders, this passes the panel
                        // data on without a null check, so the view must accept null.
                        if (handleUserError(response)) {
                            mView.getManagerIndexSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<ManagerIndexInfo>> response) {
                        // The view is told to complete only when handleError returns true;
                        // otherwise the callback ends without touching the view.
                        if (handleError(response)) {
                            mView.complete();
                        }
                    }
                });

    }

    /**
     * 获取个人提成
     */
    public void getQpCommission(User user) {

        HttpParams params = new HttpParams();
        params.put("userId", user.getUserId());

        // The user id is formatted into the path and also sent as a query parameter. For user id
        // 42, the last path segment becomes 42 and the query also carries userId=42.
        OkGo.<LzyResponse<CommissionRpHomeVO>>get(String.format("http://test.gateway.example/crm-rp/app/commission/rp/%s", user.getUserId()))
                .params(params)
                .execute(new Callback<LzyResponse<CommissionRpHomeVO>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<CommissionRpHomeVO>> response) {
                        if (handleUserError(response)) {
                            // A null data field is dropped silently: no view method runs, so the
                            // view keeps whatever it showed before.
                            if (response.body().data != null) {
                                mView.getCommissionSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<CommissionRpHomeVO>> response) {
                        if (handleError(response)) {
                            mView.complete();
                        }
                    }
                });

    }

    /**
     * 获取首页业绩
     */
    public void getQpPerformance(User user) {

        HttpParams params = new HttpParams();
        params.put("yearmonth", "");

        OkGo.<LzyResponse<HomePagePerformanceVo>>get("http://test.gateway.example/crm-rp/app/performance/homepage")
                .params(params)
                .execute(new Callback<LzyResponse<HomePagePerformanceVo>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<HomePagePerformanceVo>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null) {
                                mView.getPerformanceSuccess(response.body().data);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<HomePagePerformanceVo>> response) {
                        if (handleError(response)) {
                            mView.complete();
                        }
                    }
                });

    }


    /**
     * 获取首条消息标题
     */
    public void getDuangList(User user) {
        // Only this loader calls ShowLoading; the other three requests run without it.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", user.getUserId());
        // Asks for page 1 with a page size of 20, although only the first entry is used below.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        params.put("typeId", "");
        params.put("channelCode", "RP");
        OkGo.<LzyResponse<DuangListModel>>get("http://test.gateway.example/rs-java/duang/rs/query")
                .params(params)
                .execute(new Callback<LzyResponse<DuangListModel>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<DuangListModel>> response) {
                        if (handleUserError(response)) {
                            // Falls back to a fixed placeholder title when data is null, its
                            // content list is null, or that list is empty, so every successful
                            // response gives the view a string. Otherwise the first item's title
                            // is shown.
                            if (response.body().data != null && response.body().data.getContent() != null && response.body().data.getContent().size() > 0) {
                                mView.getDuangFirst(response.body().data.getContent().get(0).getTitle());
                            } else {
                                mView.getDuangFirst("暂无消息");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<DuangListModel>> response) {
                        // The handleError result is ignored here, so unlike the other three
                        // loaders, a failure never reaches the view through complete().
                        handleError(response);
                    }
                });

    }
}
