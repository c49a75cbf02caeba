/*
 * Fetches a store's operation log with one GET request keyed by storeId and passes the rows to the
 * list view. An empty or failed response ends the list instead.
 */
package com.elvatro.partner.activity.store;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.Remarklog;

import java.util.List;

public class RemarkLogListPresenter extends BasePresenter<BaseMvpListView<Remarklog>> {
    public void RemarkLogList(String storeId) {
        // Loading is shown before the request is sent.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("storeId", storeId);
        OkGo.<LzyResponse<List<Remarklog>>>get("http://test.crm-gateway.example/crm-rp/app/store/log")
                .params(params)
                .execute(new Callback<LzyResponse<List<Remarklog>>>() {

                    @Override
                    public void onSuccess(Response<LzyResponse<List<Remarklog>>> response) {
                        // Rows are passed on only when handleUserError accepts the response; a
                        // null or empty data list calls listNoMore instead.
                        if (handleUserError(response)) {
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.listSuccess(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<Remarklog>>> response) {
                        // When handleError returns true, the list is marked as having no more
                        // data, so the view stops waiting for rows.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }
}
