/*
 * Issues the two network calls behind salesperson assignment. GetSaleUser fetches a page of
 * candidate users filtered by keyword, and setApplyB posts the chosen user id with the stored
 * store ids as a JSON body. smiIDs must be set through setSmiIDs before setApplyB, since it is
 * read only at send time. Both calls show the loading indicator, and results reach the view only
 * when handleUserError or handleError returns true.
 */
package com.elvatro.partner.activity.store;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.elvatro.partner.base.BasePresenter;
import com.elvatro.partner.http.Callback;
import com.elvatro.partner.http.HashParams;
import com.elvatro.partner.http.LzyResponse;
import com.elvatro.partner.model.BdData;
import com.elvatro.partner.model.User;

import java.util.List;

public class SelectBdPresenter extends BasePresenter<SelectBdView> {
    /**
     * Starts empty, so list requests send a blank keyword until setKeyword changes it.
     */
    private String keyword = "";
    private int[] smiIDs;

    public void GetSaleUser(User user, int pagenum) {
        ShowLoading();
        HttpParams params = new HttpParams();
        params.put("userId", user.getUserId());
        params.put("keyword", keyword);
        params.put("page", pagenum);
        params.put("size", "10");
        OkGo.<LzyResponse<List<BdData>>>get("http://test.crm-rp-gateway.example/crm-rp/app/rp-user/assignor-list")
                .params(params)
                .execute(new Callback<LzyResponse<List<BdData>>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<List<BdData>>> response) {
                        if (handleUserError(response)) {
                            // A null or empty data list goes to listNoMore instead, so listSuccess
                            // from this call never receives an empty list.
                            if (response.body().data != null && response.body().data.size() > 0) {
                                mView.listSuccess(response.body().data);
                            } else {
                                mView.listNoMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<List<BdData>>> response) {
                        // A failed request also ends the list, but only when handleError returns
                        // true.
                        if (handleError(response)) {
                            mView.listNoMore();
                        }
                    }
                });
    }

    public void setApplyB(String tosaleId) {
        ShowLoading();
        HashParams params = new HashParams();
        params.put("saleUserId", tosaleId);
        // The whole int array goes under storeIds in the JSON body; it is whatever setSmiIDs last
        // stored.
        params.put("storeIds", smiIDs);

        OkGo.<LzyResponse<String>>post("http://test.crm-rp-gateway.example/crm-rp/app/store/assign/sale")
                .upJson(params.toJson())
                .execute(new Callback<LzyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LzyResponse<String>> response) {
                        if (handleUserError(response)) {
                            mView.applySuccess();
                        }
                    }

                    @Override
                    public void onError(Response<LzyResponse<String>> response) {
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

    public int[] getSmiIDs() {
        return smiIDs;
    }

    public void setSmiIDs(int[] smiIDs) {
        this.smiIDs = smiIDs;
    }
}
