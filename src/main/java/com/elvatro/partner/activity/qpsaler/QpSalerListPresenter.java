/*
 * Sends this screen's HTTP requests through OkGo and hands the results to the `QPSalerView`
 * callbacks. The two list requests are identical apart from their endpoints, and both read the
 * shared `keyword` field that the activity sets from its search dialog. Non-empty content goes to
 * `listSuccess`. Null or empty data, and errors accepted by `handleError`, go to `listNoMore`. A
 * third request fetches the account summary by user id.
 */
package com.elvatro.partner.activity.qpsaler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QpData;
import com.elvatro.partner.model.QpSalerReponse;

public class QpSalerListPresenter extends BasePresenter<QPSalerView> {

    /**
     * Null until `setKeyword` is first called. It is sent with every sales and driver list
     * request.
     */
    private String keyword ;

    /**
     * `page` comes straight from the activity, and the page size is fixed at 20 rows.
     */
    public void QpSalerList(String qpUserId, int page) {

        HttpParams params = new HttpParams();
        params.put("userId", qpUserId);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", "20");
        OkGo.<LzyResponse<QpSalerReponse>>get("http://test.crm-gateway.example/crm-rp/app/qp-member/sales-list")
                .params(params)
                .execute(new Callback<LzyResponse<QpSalerReponse>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<QpSalerReponse>> response) {
                        // The response reaches the view only when `handleUserError` returns true.
                        if (handleUserError(response)) {
                            // Missing data and a zero-length page are both treated as the end of
                            // the list.
                            if (response.body().data != null && response.body().data.getContent().size() != 0) {
                                mView.listSuccess(response.body().data.getContent());
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpSalerReponse>> response) {
                        // Ends paging on a failed request, so the list stops asking for more
                        // pages.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    /**
     * Same parameters and result handling as `QpSalerList`, but it uses the driver endpoint.
     * Results come back as the same bean type, and the activity reads the driver fields from it.
     */
    public void QpDriverList(String qpUserId, int page) {
        HttpParams params = new HttpParams();
        params.put("userId", qpUserId);
        params.put("keyword", keyword);
        params.put("page", page);
        params.put("size", "20");
        OkGo.<LzyResponse<QpSalerReponse>>get("http://test.crm-gateway.example/crm-rp/app/qp-member/driver-list")
                .params(params)
                .execute(new Callback<LzyResponse<QpSalerReponse>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QpSalerReponse>> response) {
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.getContent().size() != 0) {
                                mView.listSuccess(response.body().data.getContent());
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpSalerReponse>> response) {
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }


    public void GetQpData(String qpuserId) {

        // The user id is placed into the URL path. No keyword or paging parameters are sent.
        OkGo.<LzyResponse<QpData>>get(String.format("http://test.crm-gateway.example/crm-rp/app/qp/%s", qpuserId))
                .execute(new Callback<LzyResponse<QpData>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<QpData>> response) {
                        if (handleUserError(response)) {
                            // Passes the data object straight to `GetQPSalerSuccess`, which stores
                            // it and fills the header.
                            mView.GetQPSalerSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<QpData>> response) {
                        // The view is not notified on failure, so the header keeps its previous
                        // values.
                        handleError(response);
                    }
                });
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
