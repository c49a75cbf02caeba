/*
 * Fetches the visit objective dictionary with a GET that has no parameters and passes the result
 * to a list view. It signals no more items when the data is null or empty, or after an error that
 * handleError accepts.
 */
package com.elvatro.partner.activity.visitplan;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.VisitObjective;

import java.util.List;

public class VisitObjectivePresenter extends BasePresenter<BaseMvpListView> {

    public void VisitTarget() {
        final HttpParams params =new HttpParams();
        ((GetRequest<LzyResponse<List<VisitObjective>>>) OkGo.<LzyResponse<List<VisitObjective>>>get("http://test.api-gateway.example/crm-rp/dictionary/visit/target")
                .params(params))
                .execute(new Callback<LzyResponse<List<VisitObjective>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<VisitObjective>>> response) {
                        if (handleUserError(response)){
                            // Null data and an empty list both lead to listNoMore, so listSuccess
                            // is only called with at least one objective.
                            if (response.body().data != null && response.body().data.size() > 0){
                                mView.listSuccess(response.body().data);
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<VisitObjective>>> response) {
                        // listNoMore follows an error only when handleError returns true.
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }
}
