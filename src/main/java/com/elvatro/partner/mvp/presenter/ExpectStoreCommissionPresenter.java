/*
 * Loads three kinds of store commission bill lists for one store and one operation date: expected,
 * transferred and still needing settlement, each from its own endpoint. All three methods send the
 * same two query parameters and handle their callbacks the same way. A response accepted by
 * handleUserError with an empty list ends the list with listNoMore, and a non-empty one goes to
 * listSuccess. On an error response the list is ended only when handleError returns true. Unlike
 * the other presenters, these calls do not show loading first, and no page parameter is sent.
 */
package com.elvatro.partner.mvp.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BaseMvpListView;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.StoreCommissionsBillVo;

import java.util.ArrayList;

public class ExpectStoreCommissionPresenter extends BasePresenter<BaseMvpListView<StoreCommissionsBillVo>> {
    /**
     * operationDate is forwarded unchanged as a string, so any formatting has to happen in the
     * caller.
     */
    public void getStoreCommissionList(String storeId, String operationDate){
        HttpParams params = new HttpParams();
        params.put("storeId", storeId);
        params.put("operationDate",operationDate);
        OkGo.<LzyResponse<ArrayList<StoreCommissionsBillVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/store/commission/bill").params(params) .execute(new Callback<LzyResponse<ArrayList<StoreCommissionsBillVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                if(handleUserError(response)){
                    // A zero-size list is reported as no more rather than as success, so this
                    // method never gives the view an empty list. For example, two bills give
                    // listSuccess with both of them, while zero bills give listNoMore.
                    if(response.body().data.size()==0){
                        mView.listNoMore();
                    }else {
                        mView.listSuccess(response.body().data);
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                // listNoMore is called only when handleError returns true; otherwise the view
                // receives nothing for this request.
                if(handleError(response)){
                    mView.listNoMore();
                }
            }
        });
    }
    /**
     * Same request shape and handling as getStoreCommissionList, differing only in the endpoint,
     * which serves transferred bills.
     */
    public void getStoreTransferredCommissionList(String storeId, String operationDate){
        HttpParams params = new HttpParams();
        params.put("storeId", storeId);
        params.put("operationDate",operationDate);
        OkGo.<LzyResponse<ArrayList<StoreCommissionsBillVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/store/transferred/commission/bill").params(params) .execute(new Callback<LzyResponse<ArrayList<StoreCommissionsBillVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                if(handleUserError(response)){
                    if(response.body().data.size()==0){
                        mView.listNoMore();
                    }else {
                        mView.listSuccess(response.body().data);
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                if(handleError(response)){
                    mView.listNoMore();
                }
            }
        });
    }
    /**
     * Same request shape and handling again, against the endpoint for bills that still need
     * settling.
     */
    public void getStoreNeedsettleCommissionList(String storeId, String operationDate){
        HttpParams params = new HttpParams();
        params.put("storeId", storeId);
        params.put("operationDate",operationDate);
        OkGo.<LzyResponse<ArrayList<StoreCommissionsBillVo>>>get("http://test.crm-rp-gateway.example/crm-rp/app/commission/store/needSettle/commission/bill").params(params) .execute(new Callback<LzyResponse<ArrayList<StoreCommissionsBillVo>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                if(handleUserError(response)){
                    if(response.body().data.size()==0){
                        mView.listNoMore();
                    }else {
                        mView.listSuccess(response.body().data);
                    }

                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<StoreCommissionsBillVo>>> response) {
                if(handleError(response)){
                    mView.listNoMore();
                }
            }
        });
    }
}
