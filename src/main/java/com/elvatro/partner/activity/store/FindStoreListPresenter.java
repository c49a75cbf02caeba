/*
 * Requests store lists and adds stores to a visit plan, passing each outcome to a
 * FindStoreLocationView. The two list methods follow one rule: a non-empty result goes to
 * listSuccess, while a missing or empty result, or an error that handleError accepts, goes to
 * listNoMore. getStoreList and VisitPlanAddStore post a JSON body built with HashParams, whereas
 * FindStoreListMap posts form parameters through HttpParams. VisitPlanAddStore shows no loading
 * state and reports only success, through addStoreSuccess.
 */
package com.elvatro.partner.activity.store;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SaleTraceData;
import com.elvatro.partner.model.StoreListReponse;
import com.elvatro.partner.model.User;

import java.util.ArrayList;
import java.util.List;

public class FindStoreListPresenter extends BasePresenter<FindStoreLocationView> {

    public void getStoreList(String userId, String shop_id, String queryType, String
            region_code, String town_code) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("userId", userId);
        params.put("groupId", shop_id);
        params.put("queryType", queryType);
        params.put("regionCode", region_code);
        // A town code of "0" is replaced by an empty string, and any other value is sent
        // unchanged.
        params.put("townCode", town_code.equals("0")?"":town_code);
        // Page 0 with a size of 10000 asks for up to 10000 stores in one request, and this method
        // never asks for a later page.
        params.put("page", 0);
        params.put("size", "10000");
        OkGo.<LzyResponse<StoreListReponse>>post("http://test.gateway.example/crm-rp/app/store/list")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<StoreListReponse>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<StoreListReponse>> response) {
                        if (handleUserError(response)) {
                            // data, then its content list, then a non-zero size are checked in
                            // that order, so a null at any step short-circuits to listNoMore
                            // instead of throwing a NullPointerException.
                            if (response.body().data != null && response.body().data.getContent() != null
                                    && response.body().data.getContent().size() > 0){
                                mView.listSuccess(response.body().data.getContent());
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<StoreListReponse>> response) {
                        // listNoMore is sent only when handleError returns true.
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    public void FindStoreListMap(User user,int page,String keyWord,String status,
                                 String region_code,String town_code) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", user.getUserId());
        params.put("search", keyWord);
        params.put("queryType", status);
        params.put("regionCode", region_code);
        params.put("townCode", town_code);
        params.put("storeLevel", "");
        // page comes from the caller while size stays fixed at 10 per request, and storeLevel is
        // always sent as an empty string.
        params.put("page", page);
        params.put("size", "10");
        OkGo.<LzyResponse<List<SaleTraceData>>>post("http://test.gateway.example")
                .params(params)
                .execute(new Callback<LzyResponse<List<SaleTraceData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<SaleTraceData>>> response) {
                        if (handleUserError(response)) {
                            // Here data is the list itself, so only null and empty are checked
                            // before choosing listSuccess or listNoMore.
                            if (response.body().data != null
                                    && response.body().data.size()>0){
                                mView.listSuccess(response.body().data);
                            }else{
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<SaleTraceData>>> response) {
                        if (handleError(response)){
                            mView.listNoMore();
                        }
                    }
                });
    }

    //添加门店到拜访目标
    //storeIds: 门店Id集合,
    // visitPlanId: 拜访计划ID,
    // visitTargets: 拜访目标集合数组,
    public void VisitPlanAddStore(ArrayList<String> storeIds,String visitPlanId,ArrayList<String> visitTargets) {
        HashParams params = new HashParams();
        // Both lists go into the JSON body together with the plan id.
        params.put("storeIds", storeIds);
        params.put("visitPlanId", visitPlanId);
        params.put("visitTargets", visitTargets);
        OkGo.<LzyResponse<String>>post("http://test.gateway.example/crm-rp/app/visit/plan/add/store")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            // The response's string data is passed straight to addStoreSuccess,
                            // and on error only handleError runs.
                            mView.addStoreSuccess(response.body().data);
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
                        handleError(response);
                    }
                });
    }
}
