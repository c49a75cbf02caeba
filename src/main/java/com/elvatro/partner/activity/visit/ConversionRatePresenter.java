/*
 * Loads visit conversion-rate reports through OkGo GET requests, either a personal report keyed by
 * userId or a group report keyed by groupId, and reports the outcome to the attached list view.
 * Both methods follow the same path: show loading, send the id as a query parameter, then on
 * success hand a non-empty list to listSuccess or fall back to listNoMore. On failure, listNoMore
 * is called only when handleError returns true.
 */
package com.elvatro.partner.activity.visit;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.QueryConversionRateVo;

import java.util.ArrayList;

public class ConversionRatePresenter extends BasePresenter<BaseMvpListView> {

    public ConversionRatePresenter() {
    }

    //个人
    public void getConversionPersonRate(String userId) {
        // Loading is shown before the request is built, so it is on for the whole network call.
        ShowLoading();
        HttpParams params = new HttpParams();
        // The id is sent as given, so a null or empty userId still sends a request.
        params.put("userId", userId);
        ((GetRequest)
                OkGo.<LzyResponse<ArrayList<QueryConversionRateVo>>>get("http://test.crm-gateway.example/crm-rp/app/visit/conversionRate/personReport")
                        .params(params)).execute(new Callback<LzyResponse<ArrayList<QueryConversionRateVo>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<QueryConversionRateVo>>> response) {
                // Rows are passed on only when handleUserError returns true. Otherwise the view
                // gets neither listSuccess nor listNoMore from this callback.
                if (handleUserError(response)) {
                    // A null list and an empty list are treated alike. Example: a body whose data
                    // is an empty array ends in listNoMore, not in a successful empty list.
                    if (response.body().data != null && response.body().data.size() > 0)
                        mView.listSuccess(response.body().data);
                    else mView.listNoMore();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<QueryConversionRateVo>>> response) {
                // A failed request ends the list only when handleError returns true.
                if (handleError(response)) mView.listNoMore();
            }
        });
    }

    //群体
    public void getConversionGroupRate(String groupId) {
        // Same flow as the personal report; only the parameter name and the endpoint differ.
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("groupId", groupId);
        ((GetRequest)
                OkGo.<LzyResponse<ArrayList<QueryConversionRateVo>>>get("http://test.crm-gateway.example/crm-rp/app/visit/conversionRate/report")
                        .params(params)).execute(new Callback<LzyResponse<ArrayList<QueryConversionRateVo>>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<QueryConversionRateVo>>> response) {
                // Uses the same gate as the personal report: nothing reaches the view unless
                // handleUserError returns true.
                if (handleUserError(response)) {
                    // A null or empty group report ends in listNoMore.
                    if (response.body().data != null && response.body().data.size() > 0)
                        mView.listSuccess(response.body().data);
                    else mView.listNoMore();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<QueryConversionRateVo>>> response) {
                // As with the personal report, listNoMore follows an error only when handleError
                // allows it.
                if (handleError(response)) mView.listNoMore();
            }
        });
    }
}
