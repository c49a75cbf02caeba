/*
 * Lists the daily transactions of one store within one settle order and passes them to
 * StoreCommissionView. Results come back through the list view calls, with null or empty data
 * treated as the end of the list.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreDailyTrxVO;

import java.util.ArrayList;

public class StoreCommissionPresenter extends BasePresenter<StoreCommissionView>{
    /**
     * Both ids are sent as query parameters; no loading indicator is started for this request.
     */
    public void getStoreCommissionList(String storeId, String settleOrderId) {
        HttpParams params = new HttpParams();
        params.put("storeId", storeId);
        params.put("settleOrderId",settleOrderId);

        OkGo.<LzyResponse<ArrayList<StoreDailyTrxVO>>>get("http://test.api-gateway.example/crm-rp/app/commission/daily-trx-list")
                .params(params)
                .execute(new Callback<LzyResponse<ArrayList<StoreDailyTrxVO>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<ArrayList<StoreDailyTrxVO>>> response) {
                        if (handleUserError(response)) {
                            // Both a null list and a list of size zero end the list; only a
                            // non-empty list reaches listSuccess.
                            if (response.body().data==null||response.body().data.size()==0){
                                mView.listNoMore();
                            }else {
                                mView.listSuccess(response.body().data);
                            }
                        }

                    }
                    @Override
                    public void onError(Response<LzyResponse<ArrayList<StoreDailyTrxVO>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });

    }
}
