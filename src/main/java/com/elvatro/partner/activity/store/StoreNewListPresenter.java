/*
 * Sends the two network calls behind the store list screen: a JSON POST for one page of stores
 * under the given filters, and a GET for the available search types. A page reply goes to
 * listSuccess, or to listNoMore when it is empty, and then to totalNumbers. The search types go to
 * searchTypeList. On both error paths, listNoMore is called when handleError returns true.
 */
package com.elvatro.partner.activity.store;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.SearchTypeVO;
import com.elvatro.partner.model.StoreListReponse;

import java.util.ArrayList;

public class StoreNewListPresenter extends BasePresenter<StoreNewListView> {

    public void StoreList(String userId, int page, String status, String region_code, String town_code, String groupId, String storeLevel, String statisticsType, SearchTypeVO searchVo) {
        // The loading indicator is shown before the request is built and sent.
        ShowLoading();
        HashParams params = new HashParams();
        params.put("groupId", groupId);
        params.put("userId", userId);
        params.put("queryType", status);
        params.put("regionCode", region_code);
        // A town code of "0" is sent as empty. town_code must not be null, since equals is called
        // on it.
        params.put("townCode", town_code.equals("0") ? "" : town_code);
        params.put("storeLevel", storeLevel);
        params.put("page", page);
        // The page size is fixed at 10 and sent as a string.
        params.put("size", "10");
        params.put("statisticsType", statisticsType);
        if (searchVo != null) {
            // The selected search type adds one extra key, named by its enName and valued with its
            // searchResult.
            params.put(searchVo.getEnName(), searchVo.getSearchResult());
        }
        OkGo.<LzyResponse<StoreListReponse>>post("http://test.crm-rp-gateway.example/crm-rp/app/store/list")
            .upJson(params.toJson())
            .execute(new Callback<LzyResponse<StoreListReponse>>() {

                @Override
                public void onSuccess(Response<LzyResponse<StoreListReponse>> response) {
                    if (handleUserError(response)) {
                        // A null payload or empty content calls listNoMore. Either way,
                        // totalNumbers then runs with 0 for a null payload or totalElements
                        // otherwise.
                        if (response.body().data == null || response.body().data.getContent()
                                                .size() == 0) {
                            mView.listNoMore();
                        } else {
                            mView.listSuccess(response.body().data.getContent());
                        }
                        mView.totalNumbers(response.body().data == null ? 0 : response.body().data.getTotalElements());
                    }
                }

                @Override
                public void onError(Response<LzyResponse<StoreListReponse>> response) {
                    if (handleError(response)) {
                        mView.listNoMore();
                    }
                }
            });
    }

    public void getStoreSearch() {
        HttpParams params = new HttpParams();
        // Sends the request without parameters.
        OkGo.<LzyResponse<ArrayList<SearchTypeVO>>>get("http://test.crm-rp-gateway.example/crm-rp/dictionary/store/search").params(params).execute(new Callback<LzyResponse<ArrayList<SearchTypeVO>>>() {
            @Override
            public void onSuccess(Response<LzyResponse<ArrayList<SearchTypeVO>>> response) {
                if (handleUserError(response)) {
                    mView.searchTypeList(response.body().data);
                }
            }

            @Override
            public void onError(Response<LzyResponse<ArrayList<SearchTypeVO>>> response) {
                if (handleError(response)) {
                    // A failure to load search types also calls listNoMore on the view.
                    mView.listNoMore();
                }
            }
        });
    }
}
